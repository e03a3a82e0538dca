package callbacks

import com.facebook.login.LoginManager

import io.reactivex.rxjava3.functions.Action

import login.FacebookLoginComponent

/** Once a sign-in has ended, its callback leaves the component's callback manager. */
class ComponentAction(private val component: FacebookLoginComponent) : Action {
    override fun run() = LoginManager.getInstance().unregisterCallback(component.callbackManager)
}
