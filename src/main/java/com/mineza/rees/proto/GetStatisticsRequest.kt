/*
 * Defines a protobuf message with no declared fields, so its only content is whatever unknown
 * fields the pbandk decoder keeps while parsing.
 */
package com.mineza.rees.proto

import kotlin.collections.emptyMap
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class GetStatisticsRequest(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<GetStatisticsRequest> {
        override fun decodeWith(u: MessageDecoder) = GetStatisticsRequest.decodeWithImpl(u)

        val defaultInstance by lazy { GetStatisticsRequest() }

        override val descriptor: MessageDescriptor<GetStatisticsRequest> by lazy {
            MessageDescriptor(
                messageClass = GetStatisticsRequest::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }

    override val descriptor
        get() = GetStatisticsRequest.descriptor
}
