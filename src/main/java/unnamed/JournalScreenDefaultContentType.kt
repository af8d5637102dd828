package unnamed

/**
 * Returns null for every item, so all rows share one content type.
 */
object JournalScreenDefaultContentType : Function1<Any?, Void?> {
    override fun invoke(it: Any?): Void? = null
}
