package com.mineza.rees.util

import androidx.fragment.app.Fragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class PollingFragment : Fragment() {

  abstract fun startPolls()

  private val listMutex = Mutex()

  private val pollingJobs = mutableListOf<Job>()

  protected fun startPoll(
    interval: Long,
    label: String,
    block: suspend () -> Unit
  ) {

    val job = poll(interval, label, block)

    // Added before this returns, so a stopPolling right after it cancels the job.
    runBlocking {
      // The mutex serialises adding and cancelling jobs.
      listMutex.withLock {
        pollingJobs.add(job)
      }
    }
  }

  protected fun stopPolling() {

    runBlocking {
      listMutex.withLock {
        pollingJobs.forEach {
          it.cancel()
        }
        pollingJobs.clear()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Polls run only while resumed. Each resume starts them again, and each pause cancels every
    // registered job.
    startPolls()
  }

  override fun onPause() {
    super.onPause()
    stopPolling()
  }
}
