/*
 * OperationBuilderImpl casts the base component to this type to reach RetrofitBuilder.
 */
package pl.obsavo.network.dagger;

import pl.obsavo.network.retrofit.RetrofitBuilder;

public interface NetworkComponent {
    RetrofitBuilder getRetrofitBuilder();
}
