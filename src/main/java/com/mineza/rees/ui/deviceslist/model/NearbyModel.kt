/*
 * Common supertype with no members, shared by all the nearby model types.
 */
package com.mineza.rees.ui.deviceslist.model

interface NearbyModel
