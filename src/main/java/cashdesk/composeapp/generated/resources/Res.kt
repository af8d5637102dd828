/*
 * Groups empty per-kind objects that act as receivers for resource extension properties, plus
 * helpers that reach a raw file by a path relative to the shared resource root.
 */
package cashdesk.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

object Res {
  object drawable

  object string

  object array

  object plurals

  object font

  @OptIn(InternalResourceApi::class)
  suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/cashdesk.composeapp.generated.resources/" + path)

  @OptIn(InternalResourceApi::class)
  fun getUri(path: String): String =
      getResourceUri("composeResources/cashdesk.composeapp.generated.resources/" + path)
}
