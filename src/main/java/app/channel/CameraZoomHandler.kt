package app.channel

/** Zoom requests of the scanner, for the camera of [session]. */
class CameraZoomHandler(val session: CameraSession?)

/** Thrown by setZoom when there is no camera to zoom. */
class ZoomOutOfRangeException : Exception()
