package app.search.ui;

import o6.c_2;

import q6.n_2;

class CameraChangeListener implements c_2.g_2 {

    final PlaceSearchFragment2 host;

    CameraChangeListener(PlaceSearchFragment2 host) {
        this.host = host;
    }

    @Override
    public void a(n_2 marker) {

    }

    @Override
    public void b(n_2 marker) {
        // On this callback the search center follows the marker, and the circle is redrawn at the
        // current radius without a message.
        host.setLocation(marker.a());
        host.drawSearchArea(host.getRadiusValue(), false);
    }

    @Override
    public void c(n_2 marker) {

    }


}
