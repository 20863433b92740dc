/*
 * Stands for a BLECommand without a command, as getMessage returns it.
 */
package com.mineza.rees.library.communication

class Empty
