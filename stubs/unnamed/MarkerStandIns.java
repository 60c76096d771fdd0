// Stand-ins for an unidentified library's marker (moved, resized and rotated on screen) and its drag callback, which
// DelegatingListener wraps; nothing in the app makes either. Plain: only the members called.
package unnamed;

final class Marker {
}

interface MarkerDragCallback {
    void onSelected(Marker marker);

    void onMoved(Marker marker, int oldX, int oldY);

    void onResized(Marker marker, int oldWidth, int oldHeight);

    void onRotated(Marker marker, int oldX, int oldY);
}
