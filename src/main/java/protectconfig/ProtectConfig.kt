package protectconfig

/** Whether a zone of [zone] percent of the banner's width is covered at its [place] edge. */
data class ProtectConfig(val enabled: Boolean, val place: OverlayPlace, val zone: Float)
