/*
 * Declares no members beyond the protobuf lite MessageLiteOrBuilder contract.
 */
package com.quadalio.searchlibrary;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ClientKeywordOrBuilder extends MessageLiteOrBuilder {
}
