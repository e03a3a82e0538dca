package testing

import com.lorrafen.lanvitec.unity.LanviTecPlugin

import promosdk.LanviTecSdkImpl

import sun.misc.Unsafe

/**
 * The cross-promo SDK is made once a process, and the game's bridge keeps the first it met; here a
 * test is a process: the next start makes a new one for the test's app. Called before the start.
 */
fun freshCrossPromo() {
    LanviTecSdkImpl.holder.value = null
    LanviTecSdkImpl.holder.creator = { LanviTecSdkImpl(it.applicationContext) }
    val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
    val field = LanviTecPlugin::class.java.getDeclaredField("lanviTecSdk\$delegate")
    unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), lazy { LanviTecSdkImpl.holder.get() })
}
