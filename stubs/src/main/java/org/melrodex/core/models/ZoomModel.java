/* Stand-in for the PDF viewer core's ZoomModel: the zoom being set during a pinch and the one committed at its end. */
package org.melrodex.core.models;

public class ZoomModel {

	private float zoom = 1.0f;
	private float committedZoom = 1.0f;

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void commit() {
		committedZoom = zoom;
	}

	public float getCommittedZoom() {
		return committedZoom;
	}
}
