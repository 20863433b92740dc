/*
 * Declares a pbandk protobuf message that has no declared fields, so an instance carries only the
 * unknownFields kept from decoding. Every instance shares one descriptor that the companion builds
 * lazily. The companion also hands decoding to decodeWithImpl and holds a reusable default
 * instance.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class GetBasicStateRequest(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    /**
     * Cached on first read instead of being recomputed on every call.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<GetBasicStateRequest> {

        override fun decodeWith(u: MessageDecoder) = GetBasicStateRequest.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<GetBasicStateRequest> by lazy {
            MessageDescriptor(
                    messageClass = GetBasicStateRequest::class,
                    messageCompanion = this,
                    fields = ArrayList<FieldDescriptor<GetBasicStateRequest, *>>(0)
            )
        }

        val defaultInstance by lazy {
            GetBasicStateRequest()
        }
    }

}
