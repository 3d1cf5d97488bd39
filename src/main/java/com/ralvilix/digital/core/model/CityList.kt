/*
 * Holds cities keyed by code, built from maps whose code, name, country_code and areas entries
 * feed City; a repeated code replaces the earlier city, and the empty constructor leaves the map
 * empty.
 */
package com.ralvilix.digital.core.model

import java.io.Serializable

class CityList : Serializable {
    var cityMap: HashMap<String, City> = HashMap<String, City>()
    constructor(list:ArrayList<Any>){
        val iterator=list.iterator()
        while (iterator.hasNext()){
            val entry = iterator.next() as Map<String, Any?>
            cityMap.put(entry["code"]!! as String, City(entry["code"]!! as String,entry["name"]!! as String,
                    entry["country_code"]!! as String,entry["areas"]!! as ArrayList<Any>))
        }
    }
    constructor()


}
