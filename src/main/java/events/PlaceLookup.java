package events;

import coil.EventListener;

/**
 * The event listener of the app's coil image loader (MainApplication.newImageLoader). It keeps
 * coil's own handling of every image request event and adds nothing to it.
 */
public class PlaceLookup implements EventListener {
}
