/*
 * Turns a CardSpec's string length and prefix entries into numeric lists. Each "a-b" length
 * expands to every integer from a to b, and each prefix becomes a PrefixRange, where a single
 * value gives start equal to end. The init block runs after the property initializers, so
 * maxLength ends as the largest length found.
 */
package com.ralvilix.digital.core.model.user

import com.ralvilix.digital.core.util.CardSpec

class CardConfig (one_card: CardSpec){

    val type = one_card.card_type // Visa       Visa
    val name = one_card.name     // Visa        Visa

    var numberLength = arrayListOf<Int>()    // ex: 11-16 , 13-16
    var prefixRange: ArrayList<PrefixRange> = arrayListOf()     // ex: 4 ,  5001-5099
    var maxLength = 0

    private fun getPrefixRange(number_prefixes: ArrayList<String>): ArrayList<PrefixRange> {
        val prefix = arrayListOf<PrefixRange>()
        if(number_prefixes.size > 0){
            for (item in number_prefixes){
                if(item.contains("-")){
                    // Only the first two parts of the split are read. For example, "5001-5099"
                    // gives PrefixRange(5001, 5099) and "4" gives PrefixRange(4, 4).
                    val ranges = item.split("-")
                    val start = ranges[0].toLong()
                    val end = ranges[1].toLong()
                    prefix.add(PrefixRange(start, end))
                }else {
                    val start = item.toLong()
                    prefix.add(PrefixRange(start, start))
                }
            }
        }
        return prefix
    }

    /**
     * This runs after the maxLength = 0 initializer above, so the maximum that getLength sets is
     * kept rather than reset.
     */
    init {
        numberLength = getLength(one_card.number_lengths)
        prefixRange = getPrefixRange(one_card.number_prefixes)
    }

    private fun getLength(number_lengths: ArrayList<String>): ArrayList<Int> {
        val length = arrayListOf<Int>()
        for (item in number_lengths){
            if(item.contains("-")){
                val ranges = item.split("-")
                val start = ranges[0].toInt()
                val end = ranges[1].toInt()
                // For example, "13-16" adds 13, 14, 15 and 16, then raises maxLength to 16 if it
                // was lower.
                for(i in start..end){
                    length.add(i)
                }
                if(end > maxLength){
                    maxLength = end
                }
            }else {
                val size = item.toInt()
                length.add(size)
                if(size > maxLength){
                    maxLength = size
                }
            }
        }
        return length
    }




}
