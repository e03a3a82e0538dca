package promoui

/** What the cross-promo screen asks of its activity. */
interface LanviTecCallbacks {
    fun onLinkClick(link: String)
    fun onClose()
}
