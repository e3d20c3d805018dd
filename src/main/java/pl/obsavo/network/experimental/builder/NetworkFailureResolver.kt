/*
 * Resolves a NetworkFailureAction by registering one initializer that returns the action's stored
 * failure as the result.
 */
package pl.obsavo.network.experimental.builder

import com.finanteq.test.testactions.actions.SimpleActionResolver
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.android.modern.logic.LogicHelper
import com.obsavo.operators.initializers.Initializer

import pl.obsavo.network.NetworkFailure

class NetworkFailureResolver : SimpleActionResolver<NetworkFailureAction, NetworkFailure>() {

    override fun LogicHelper.setupLogic(init: InitializerManger) {
        init.add(Initializer { returnResult(caller.failure) })
    }
}
