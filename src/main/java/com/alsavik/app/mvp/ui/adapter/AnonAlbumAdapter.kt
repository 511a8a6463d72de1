/*
 * Taps on z8 and og both arrive at the host's child click listener, told apart by view id.
 */
package com.alsavik.app.mvp.ui.adapter

import app.alsavik.alsavik.R

/** The report's picture tiles: as RelDynAlbumAdapter, and a tap on a tile (og) is a child click too. */
class AnonAlbumAdapter : RelDynAlbumAdapter() {

    init {
        addChildClickViewIds(R.id.og)
    }
}
