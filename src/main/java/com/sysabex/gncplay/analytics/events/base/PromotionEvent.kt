/*
 * Holds the fields of one promotion analytics event. Each of the four constructors sets a
 * different subset of fields and leaves the rest at their defaults: empty strings, creativeName -1
 * and creativeSlot 1. The companion's upsell factories fix the category to "Upsell".
 */
package com.sysabex.gncplay.analytics.events.base

class PromotionEvent {
    
    var name: String = ""
    
    var category: String = ""
    
    var creativeName: Int = -1
    
    var id: String = ""

    var creativeSlot: Int = 1

    constructor(name: String, category: String, creativeName: Int, id: String) {
        this.name = name
        this.category = category
        this.creativeName = creativeName
        this.id = id
    }
    
    constructor(name: String, category: String) {
        this.name = name
        this.category = category
    }
    
    /**
     * The three-String overload takes id first, while the four-argument constructor takes id last,
     * so argument order must match the chosen overload.
     */
    constructor(id: String, name: String, category: String) {
        this.id = id
        this.name = name
        this.category = category
    }
    
    constructor(name: String, category: String, creativeName: Int) {
        this.name = name
        this.category = category
        this.creativeName = creativeName
    }
    
    companion object {
        
        fun upsell(name: String) = PromotionEvent(name, "Upsell")
    
        fun upsell(id: String, name: String): PromotionEvent = PromotionEvent(id, name, "Upsell")
    }
}
