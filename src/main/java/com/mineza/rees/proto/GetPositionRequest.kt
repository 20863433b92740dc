/*
 * Models a protobuf request message that declares no fields, so an instance carries nothing beyond
 * its unknownFields map. The instance descriptor getter returns the single descriptor built lazily
 * in the companion, so every instance shares it.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class GetPositionRequest(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): GetPositionRequest = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<GetPositionRequest> get() = Companion.descriptor

    companion object : Message.Companion<GetPositionRequest> {
        val defaultInstance by lazy { GetPositionRequest() }

        override fun decodeWith(u: MessageDecoder): GetPositionRequest = GetPositionRequest.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<GetPositionRequest> by lazy {
            MessageDescriptor(
                messageClass = GetPositionRequest::class,
                messageCompanion = this,
                fields = listOf<FieldDescriptor<GetPositionRequest, *>>()
            )
        }
    }
}
