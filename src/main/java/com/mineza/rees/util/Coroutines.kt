/*
 * Helpers that start coroutines on the IO or Main dispatcher from a plain CoroutineScope, a
 * Fragment's lifecycleScope, a ViewModel's viewModelScope or a CoroutineScopeHolder's scope. Every
 * variant passes its work on to the two CoroutineScope base functions, so the owning scope decides
 * when the work is cancelled. The Fragment variants take no start argument and always use the
 * default. poll runs a block on IO in an endless doPoll loop that ends only when its scope is
 * cancelled.
 */
package com.mineza.rees.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Base for every launchIO variant; it returns the Job, so a caller can cancel one launch without
 * cancelling the whole scope.
 */
fun CoroutineScope.launchIO(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) = launch(Dispatchers.IO, start, block)

fun Fragment.launchIO(block: suspend CoroutineScope.() -> Unit) =
    lifecycleScope.launchIO(block = block)

fun CoroutineScopeHolder.launchIO(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) = coroutineScope.launchIO(start, block)

fun ViewModel.launchIO(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) = viewModelScope.launchIO(start, block)

fun CoroutineScope.launchMain(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) = launch(Dispatchers.Main, start, block)

fun Fragment.launchMain(block: suspend CoroutineScope.() -> Unit) =
    lifecycleScope.launchMain(block = block)

fun ViewModel.launchMain(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) = viewModelScope.launchMain(start, block)

fun CoroutineScopeHolder.launchMain(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) = coroutineScope.launchMain(start, block)

/**
 * Polling from a fragment stops when its lifecycleScope is cancelled, which happens when the
 * fragment's lifecycle is destroyed.
 */
fun Fragment.poll(interval: Long, label: String, block: suspend () -> Unit) =
    launchIO { doPoll(interval, label, block) }

fun CoroutineScope.poll(interval: Long, label: String, block: suspend () -> Unit) =
    launchIO { doPoll(interval, label, block) }

// Runs block repeatedly, waiting interval ms between runs; failures are logged and polling goes on.
private suspend fun doPoll(interval: Long, label: String, block: suspend () -> Unit) {
    while (true) {
        try {
            block()
        } catch (e: CancellationException) {
            // A cancellation thrown by block is only logged here. If the job itself was cancelled,
            // the delay below throws, and because it sits outside the try, the loop ends.
            Timber.v("Polling $label was cancelled")
        } catch (e: Exception) {
            Timber.e(e, "Encountered exception while polling $label")
        }
        // The wait comes after each run, so the first call happens at once. With interval 5000,
        // runs start about 5 s plus the block's own run time apart.
        delay(interval)
    }
}
