/*
 * NearbyModel type with no members, told apart only by its class.
 */
package com.mineza.rees.ui.deviceslist.model

class NearbyEmptyMessage : NearbyModel
