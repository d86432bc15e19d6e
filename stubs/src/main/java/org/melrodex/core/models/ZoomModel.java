/* Stand-in for the PDF viewer core's ZoomModel: the zoom being set during a pinch (commit at its end keeps it). */
package org.melrodex.core.models;

public class ZoomModel {

	private float zoom = 1.0f;

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void commit() {
	}
}
