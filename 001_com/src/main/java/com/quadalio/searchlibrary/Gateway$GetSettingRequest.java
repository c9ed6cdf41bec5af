package com.quadalio.searchlibrary;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public  final class Gateway$GetSettingRequest extends
        GeneratedMessageLite<
                Gateway$GetSettingRequest, Gateway$GetSettingRequest.Builder> implements
        MessageLiteOrBuilder {
    private Gateway$GetSettingRequest() {
        pid_ = "";
        uid_ = "";
    }
    public static final int PID_FIELD_NUMBER = 1;
    private String pid_;
    /**
     * <code>string pid = 1;</code>
     * @return The pid.
     */
    public String getPid() {
        return pid_;
    }
    /**
     * <code>string pid = 1;</code>
     * @return The bytes for pid.
     */
    public ByteString
    getPidBytes() {
        return ByteString.copyFromUtf8(pid_);
    }
    /**
     * <code>string pid = 1;</code>
     * @param value The pid to set.
     */
    private void setPid(
            String value) {
        value.getClass();
        pid_ = value;
    }
    /**
     * <code>string pid = 1;</code>
     */
    private void clearPid() {

        pid_ = getDefaultInstance().getPid();
    }
    /**
     * <code>string pid = 1;</code>
     * @param value The bytes for pid to set.
     */
    private void setPidBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        pid_ = value.toStringUtf8();
    }

    public static final int UID_FIELD_NUMBER = 2;
    private String uid_;
    /**
     * <code>string uid = 2;</code>
     * @return The uid.
     */
    public String getUid() {
        return uid_;
    }
    /**
     * <code>string uid = 2;</code>
     * @return The bytes for uid.
     */
    public ByteString
    getUidBytes() {
        return ByteString.copyFromUtf8(uid_);
    }
    /**
     * <code>string uid = 2;</code>
     * @param value The uid to set.
     */
    private void setUid(
            String value) {
        value.getClass();
        uid_ = value;
    }
    /**
     * <code>string uid = 2;</code>
     */
    private void clearUid() {

        uid_ = getDefaultInstance().getUid();
    }
    /**
     * <code>string uid = 2;</code>
     * @param value The bytes for uid to set.
     */
    private void setUidBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        uid_ = value.toStringUtf8();
    }

    public static Gateway$GetSettingRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Gateway$GetSettingRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Gateway$GetSettingRequest parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Gateway$GetSettingRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Gateway$GetSettingRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Gateway$GetSettingRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Gateway$GetSettingRequest parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Gateway$GetSettingRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Gateway$GetSettingRequest parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Gateway$GetSettingRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Gateway$GetSettingRequest parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Gateway$GetSettingRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Gateway$GetSettingRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Gateway$GetSettingRequest, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string pid = 1;</code>
         * @param value The pid to set.
         * @return This builder for chaining.
         */

        public Builder setPid2(
                String value) {
            copyOnWrite();
            instance.setPid(value);
            return this;
        }

        /**
         * <code>string uid = 2;</code>
         * @param value The uid to set.
         * @return This builder for chaining.
         */

        public Builder setUid2(
                String value) {
            copyOnWrite();
            instance.setUid(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Gateway$GetSettingRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "pid_",
                        "uid_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
                                "\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Gateway$GetSettingRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Gateway$GetSettingRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Gateway$GetSettingRequest>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Gateway$GetSettingRequest DEFAULT_INSTANCE;
    static {
        Gateway$GetSettingRequest defaultInstance = new Gateway$GetSettingRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Gateway$GetSettingRequest.class, defaultInstance);
    }

    public static Gateway$GetSettingRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Gateway$GetSettingRequest> PARSER;

    public static Parser<Gateway$GetSettingRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
