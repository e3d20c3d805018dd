package pl.obsavo.network.experimental.builder

import com.obsavo.android.dagger.DaggerProvider
import com.obsavo.operators.actions.ParametrizedAction
import pl.obsavo.network.NetworkFailure
import pl.obsavo.network.dagger.NetworkComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Builds an action that calls a Retrofit service method with the given address and answers on the main thread. */
class OperationBuilderImpl {

    fun <S> forService(service: Class<S>) = ServiceOperation(service)

    class ServiceOperation<S>(private val service: Class<S>) {
        fun <R> executeMethod(method: (S, String) -> Call<R>) = Operation(service, method)
    }

    class Operation<S, R>(private val service: Class<S>, private val method: (S, String) -> Call<R>) {
        private var resultAction: (R) -> Unit = {}
        private var failureAction: (NetworkFailure) -> Unit = {}
        private var resultExpected = true

        fun onResult(action: (R) -> Unit) = apply { resultAction = action }

        fun onFailure(action: (NetworkFailure) -> Unit) = apply { failureAction = action }

        /** This builder shows no progress of its own, so there is nothing to skip. */
        fun skipProgress() = this

        /** Only the request matters: an answer without a body is no failure. */
        fun justRequest() = apply { resultExpected = false }

        fun build(): ParametrizedAction<String> = object : ParametrizedAction<String>() {
            override fun execute(param: String) {
                val api = (DaggerProvider.getBaseComponent() as NetworkComponent).getRetrofitBuilder().create(service)
                method(api, param).enqueue(object : Callback<R> {
                    override fun onResponse(call: Call<R>, response: Response<R>) {
                        val body = response.body()
                        when {
                            !response.isSuccessful -> failureAction(NetworkFailure(response.code(), response.message()))
                            body != null -> resultAction(body)
                            resultExpected -> failureAction(NetworkFailure(response.code(), "Empty answer"))
                        }
                    }

                    override fun onFailure(call: Call<R>, t: Throwable) = failureAction(NetworkFailure(0, t.message))
                })
            }
        }
    }
}
