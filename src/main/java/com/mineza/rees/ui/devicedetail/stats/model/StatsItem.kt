/*
 * Marker interface with no members, shared by the stats row types.
 */
package com.mineza.rees.ui.devicedetail.stats.model

interface StatsItem
