/*
 * Serializable summary of an upload's outcome: counts, Money sums encoded via PriceSerializer,
 * optional event, items and error texts. Every field has a default, so fields absent from the
 * input decode to zero, Money() or null.
 */
package de.lorrevik.cashdesk.data

import kotlinx.serialization.Serializable

@Serializable
data class UploadResult(
    val count:Int=0,    
    @Serializable(with = PriceSerializer::class)    
    val total:Money = Money(),
    val countBooked:Int=0,
    
    val countExisting:Int=0,
    val countItems:Int=0,
    val duplicateItems:Int=0,
    @Serializable(with = PriceSerializer::class)    
    val sumBooked:Money = Money(),
    val countError:Int=0,

    val errorTexts:Array<String>?=null,
    val event: EventData?=null,
    val items: List<ItemData>?=null,
    // error text of the upload, if any
    val error:String?=null
) {
    /**
     * This has no backing field, so serialization skips it. It shows only countBooked, not count:
     * countBooked 3 gives "count: 3".
     */
    val overview: String
        get()     {
            return "count: $countBooked"
        }
}
