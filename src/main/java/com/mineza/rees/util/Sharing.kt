/*
 * Shares plain text or a file through the system chooser. The string overload of shareFile writes
 * the content to an export subdirectory of the app cache, turns that file into a content URI under
 * providerAuthority, then hands it to the Uri overload. That overload grants read access to each
 * matching app before starting the chooser. An IOException while writing makes it show the given
 * error message as a long toast instead.
 */
package com.mineza.rees.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleCoroutineScope
import java.io.File
import java.io.IOException

private const val providerAuthority = "com.mineza.rees.fileprovider"

fun createTemporaryFile(
  context: Context,
  subdirectory: String,
  name: String,
  content: ByteArray
): File {
  val directory = File(context.cacheDir, subdirectory)
  if (!directory.exists()) {
    directory.mkdirs()
  }

  val file = File(directory, name)
  // Any existing file with the same name is overwritten, so repeated exports with one fileName
  // reuse one cache file.
  file.writeBytes(content)

  return file
}

fun shareText(context: Context, text: String) {
  val intent = Intent()
  intent.action = Intent.ACTION_SEND
  intent.putExtra(Intent.EXTRA_TEXT, text)
  intent.type = "text/plain"
  context.startActivity(Intent.createChooser(intent, null))
}

fun shareFile(context: Context, uri: Uri, type: String = "text/csv") {
  val intent = Intent()
  intent.action = Intent.ACTION_SEND
  intent.putExtra(Intent.EXTRA_STREAM, uri)
  intent.type = type

  val sharedIntent = Intent.createChooser(intent, null)

  val resInfoList = context.packageManager.queryIntentActivities(
    sharedIntent,
    PackageManager.MATCH_DEFAULT_ONLY
  )

  // Every app that can receive the share needs read access to the file
  for (resInfo in resInfoList) {
    context.grantUriPermission(
      resInfo.activityInfo.packageName,
      uri,
      Intent.FLAG_GRANT_READ_URI_PERMISSION
    )
  }

  context.startActivity(sharedIntent)
}

fun shareFile(
  coroutineScope: LifecycleCoroutineScope,
  context: Context,
  content: String,
  fileName: String,
  errorMessage: String,
  type: String = "text/csv"
) {
  coroutineScope.launchIO {
    try {
      // Kotlin's toByteArray encodes the string as UTF-8 by default.
      val byteArray = content.toByteArray()
      val file = createTemporaryFile(context, "export", fileName, byteArray)
      val uri = FileProvider.getUriForFile(context, providerAuthority, file)

      // The chooser is started through launchMain rather than inside the launchIO block.
      coroutineScope.launchMain {
        shareFile(context, uri, type)
      }
    } catch (e: IOException) {
      coroutineScope.launchMain {
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
      }
    }
  }
}
