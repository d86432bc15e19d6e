/* Stand-in for the PDF viewer core's DecodingProgressModel: the type IViewerActivity hands out (nothing here reports decoding progress). */
package org.melrodex.core.models;

public class DecodingProgressModel {
}
