package pl.obsavo.network

import android.os.Parcel
import android.os.Parcelable

/** Why a request failed: the HTTP code (0 when no answer came) and a message. */
class NetworkFailure(val code: Int, val message: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NetworkFailure> {
            override fun createFromParcel(parcel: Parcel) = NetworkFailure(parcel.readInt(), parcel.readString())

            override fun newArray(size: Int): Array<NetworkFailure?> = arrayOfNulls(size)
        }
    }
}
