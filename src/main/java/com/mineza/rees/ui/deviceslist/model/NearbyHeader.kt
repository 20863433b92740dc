package com.mineza.rees.ui.deviceslist.model

/**
 * Section title row in the nearby devices list.
 */
class NearbyHeader(val title: String) : NearbyModel
