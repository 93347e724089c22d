/*
 * Carries pop settings that are built through Builder and passed around as a Parcelable. The
 * private constructor copies the builder's values once; after that, only dismissible and
 * isCancelable can be read from outside. writeToParcel and the Parcel constructor, reached through
 * CREATOR, must handle the fields in the same order.
 */
package com.garviren.dwzy.views.dialogfragment.model

import android.os.Parcel
import android.os.Parcelable

class PopConfig : Parcelable {

    var dismissible = true
        private set
    /**
     * The false default is always replaced by the builder value or the parcel value.
     */
    private var cancelable = false
    private var title: String? = null
    private var message = ""

    private constructor(builder: Builder) {
        message = builder.getMessage()
        cancelable = builder.isCancelable()
        title = builder.getTitle()
        dismissible = builder.isDismissible()
    }

    fun isCancelable(): Boolean {
        return cancelable
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order is message, cancelable, title, dismissible; the Parcel constructor reads in
        // exactly this order, so adding a field means changing both.
        dest.writeString(message)
        // Each boolean is written as one byte, 1 for true and 0 for false; reading treats any
        // nonzero byte as true.
        dest.writeByte((if (cancelable) 1 else 0).toByte())
        dest.writeString(title)
        dest.writeByte((if (dismissible) 1 else 0).toByte())
    }

    protected constructor(ins: Parcel) {
        // The concatenation turns the nullable result into a String. A non-null message comes back
        // unchanged, while a null read would become the text "null".
        message = "" + ins.readString()
        cancelable = ins.readByte().toInt() != 0
        title = ins.readString()
        dismissible = ins.readByte().toInt() != 0
    }

    class Builder {
        private var title: String? = null
        private var message = ""
        /**
         * A built config is cancelable unless setCancelable(false) is called, even though the
         * outer field defaults to false.
         */
        private var cancelable = true
        private var dismissible = true

        fun getTitle(): String? {
            return title
        }

        fun isCancelable(): Boolean {
            return cancelable
        }

        fun isDismissible(): Boolean {
            return dismissible
        }

        /**
         * Each call makes a new PopConfig from the builder's current values.
         */
        fun build(): PopConfig {
            return PopConfig(this)
        }

        fun getMessage(): String {
            return message
        }

        fun setMessage(value: String): Builder {
            this.message = value
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setDismissible(dismissible: Boolean): Builder {
            this.dismissible = dismissible
            return this
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopConfig> = object : Parcelable.Creator<PopConfig> {
            override fun createFromParcel(parcel: Parcel): PopConfig {
                return PopConfig(parcel)
            }

            override fun newArray(size: Int): Array<PopConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
