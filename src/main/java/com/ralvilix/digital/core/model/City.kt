/*
 * Builds a serializable city from parsed list data, turning each area map into an Area stored in
 * areaMap under its area code.
 */
package com.ralvilix.digital.core.model

import java.io.Serializable

// Each area entry is a map with "code", "name" and an optional "delivery" flag
class City(_code:String,_name:String,_countryCode:String,list:ArrayList<Any>) : Serializable {

    val code:String=_code
    val name:String=_name
    val countryCode:String=_countryCode

    var areaMap: HashMap<String, Area> = HashMap<String, Area>()

    init {
        val iterator=list.iterator()
        while (iterator.hasNext()){
            val entry = iterator.next() as Map<String, Any?>
            var delivery:Boolean=false
           // Delivery stays false when the key is absent or null, and any non-Boolean value fails
           // the cast.
           if( entry["delivery"]!=null ){
               delivery=entry["delivery"]!! as Boolean
           }
            // A missing code or name throws, and a repeated code replaces the earlier Area.
            areaMap.put(entry["code"]!! as String, Area(entry["code"]!! as String,entry["name"]!! as String,delivery))
        }
    }
}
