/*
 * Builds name-keyed lookup tables of every resource of each kind by passing one mutable map
 * through the collector functions for that kind. Each table is filled once, on first access, and
 * then reused.
 */
package cashdesk.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
      val map = mutableMapOf<String, DrawableResource>()
      // The collector fills the map in place, so the map must exist before the call; it is then
      // returned as a read-only Map.
      _collectCommonMainDrawable0Resources(map)
      map
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.allStringResources: Map<String, StringResource> by lazy {
      val map = mutableMapOf<String, StringResource>()
      _collectCommonMainString0Resources(map)
      // Both collectors write into the same map, so if both put the same key, the value from the
      // second one is kept.
      _collectCommonMainString1Resources(map)
      map
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
      mutableMapOf<String, StringArrayResource>()
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
      mutableMapOf<String, PluralStringResource>()
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.allFontResources: Map<String, FontResource> by lazy {
      mutableMapOf<String, FontResource>()
    }
