/*
 * Wraps a NetworkFailure as a parcelable action whose default resolver is NetworkFailureResolver.
 * The parcel holds only the failure's own data, written by NetworkFailure.writeToParcel and read
 * back through NetworkFailure.CREATOR.
 */
package pl.obsavo.network.experimental.builder

import android.os.Parcel
import android.os.Parcelable

import com.finanteq.test.testactions.actions.ActionCaller
import com.obsavo.android.actions.DefaultResolver

import pl.obsavo.network.NetworkFailure

@DefaultResolver(defaultResolver = NetworkFailureResolver::class)
class NetworkFailureAction(val failure: NetworkFailure) : ActionCaller<NetworkFailure>, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        failure.writeToParcel(parcel,0)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NetworkFailureAction> {
            // Reading must mirror writeToParcel: the parcel carries nothing but the failure, so
            // any field added there must be read here first, in the same order.
            override fun createFromParcel(parcel: Parcel) = NetworkFailureAction(NetworkFailure.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<NetworkFailureAction?> = arrayOfNulls(size)
        }
    }
}
