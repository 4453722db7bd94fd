package dravino;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HuaweiDebug {
    public interface DebugOrBuilder extends MessageOrBuilder {
        boolean hasDebugInfos();

        Debug.DebugInfos getDebugInfos();

        Debug.DebugInfosOrBuilder getDebugInfosOrBuilder();
    }

    public static final class Debug extends GeneratedMessageV3 implements DebugOrBuilder {
        private static final long serialVersionUID = 0;
        public static final int DEBUGINFOS_FIELD_NUMBER = 1;
        private DebugInfos debugInfos_;
        private byte memoizedIsInitialized = -1;

        public interface DebugInfosOrBuilder extends MessageOrBuilder {
            DebugInfos.DebugInfo getDebugInfo(int index);

            int getDebugInfoCount();

            List<DebugInfos.DebugInfo> getDebugInfoList();

            DebugInfos.DebugInfoOrBuilder getDebugInfoOrBuilder(int index);

            List<? extends DebugInfos.DebugInfoOrBuilder> getDebugInfoOrBuilderList();
        }

        @Override
        @SuppressWarnings({"unchecked", "cast"})
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_dravino_Debug_fieldAccessorTable.ensureFieldAccessorsInitialized(Debug.class, Builder.class);
        }

        private Debug(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Debug() {
        }

        @Override
        @SuppressWarnings({"unused"})
        protected Object newInstance(UnusedPrivateParameter unused) {
            return new Debug();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Debug(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            continue;
                        case 10:
                            DebugInfos.Builder subBuilder = null;
                            if (this.debugInfos_ != null) {
                                subBuilder = this.debugInfos_.toBuilder();
                            }
                            this.debugInfos_ = (DebugInfos) input.readMessage(DebugInfos.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.debugInfos_);
                                this.debugInfos_ = subBuilder.buildPartial();
                                continue;
                            } else {
                                continue;
                            }
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                                break;
                            } else {
                                continue;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_dravino_Debug_descriptor;
        }

        public static final class DebugInfos extends GeneratedMessageV3 implements DebugInfosOrBuilder {
            private static final long serialVersionUID = 0;
            public static final int DEBUGINFO_FIELD_NUMBER = 1;
            private List<DebugInfo> debugInfo_;
            private byte memoizedIsInitialized = -1;

            public interface DebugInfoOrBuilder extends MessageOrBuilder {
                int getAppCid();

                int getInfoId();

                String getLogInfo();

                ByteString getLogInfoBytes();

                int getProcessId();

                int getSn();

                int getSwitchId();
            }

            public static final class DebugInfo extends GeneratedMessageV3 implements DebugInfoOrBuilder {
                public static final int APPCID_FIELD_NUMBER = 1;
                public static final int INFOID_FIELD_NUMBER = 2;
                public static final int LOGINFO_FIELD_NUMBER = 3;
                public static final int PROCESSID_FIELD_NUMBER = 4;
                public static final int SN_FIELD_NUMBER = 5;
                public static final int SWITCHID_FIELD_NUMBER = 6;
                private static final long serialVersionUID = 0;
                private int appCid_;
                private int infoId_;
                private volatile Object logInfo_;
                private byte memoizedIsInitialized = -1;
                private int processId_;
                private int sn_;
                private int switchId_;

                private DebugInfo(GeneratedMessageV3.Builder<?> builder) {
                    super(builder);
                }

                private DebugInfo() {
                    this.logInfo_ = "";
                }

                @Override
                @SuppressWarnings({"unused"})
                protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
                    return new DebugInfo();
                }

                @Override
                public final UnknownFieldSet getUnknownFields() {
                    return this.unknownFields;
                }

                private DebugInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    this();
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.appCid_ = input.readUInt32();
                                    break;
                                case 16:
                                    this.infoId_ = input.readUInt32();
                                    break;
                                case 26:
                                    this.logInfo_ = input.readStringRequireUtf8();
                                    break;
                                case 32:
                                    this.processId_ = input.readUInt32();
                                    break;
                                case 40:
                                    this.sn_ = input.readUInt32();
                                    break;
                                case 48:
                                    this.switchId_ = input.readUInt32();
                                    break;
                                default:
                                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                        done = true;
                                        break;
                                    } else {
                                        break;
                                    }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    } finally {
                        this.unknownFields = unknownFields.build();
                        makeExtensionsImmutable();
                    }
                }

                public static final Descriptors.Descriptor getDescriptor() {
                    return internal_static_dravino_Debug_DebugInfos_DebugInfo_descriptor;
                }

                @Override
                @SuppressWarnings({"unchecked", "cast"})
                protected FieldAccessorTable internalGetFieldAccessorTable() {
                    return internal_static_dravino_Debug_DebugInfos_DebugInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(DebugInfo.class, Builder.class);
                }

                @Override
                public int getAppCid() {
                    return this.appCid_;
                }

                @Override
                public int getInfoId() {
                    return this.infoId_;
                }

                @Override
                public String getLogInfo() {
                    Object ref = this.logInfo_;
                    if (ref instanceof String) {
                        return (String) ref;
                    }
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.logInfo_ = s;
                    return s;
                }

                @Override
                public ByteString getLogInfoBytes() {
                    Object ref = this.logInfo_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        this.logInfo_ = b;
                        return b;
                    }
                    return (ByteString) ref;
                }

                @Override
                public int getProcessId() {
                    return this.processId_;
                }

                @Override
                public int getSn() {
                    return this.sn_;
                }

                @Override
                public int getSwitchId() {
                    return this.switchId_;
                }

                @Override
                public final boolean isInitialized() {
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return true;
                    }
                    if (isInitialized == 0) {
                        return false;
                    }
                    this.memoizedIsInitialized = 1;
                    return true;
                }

                @Override
                public void writeTo(CodedOutputStream output) throws IOException {
                    if (this.appCid_ != 0) {
                        output.writeUInt32(1, this.appCid_);
                    }
                    if (this.infoId_ != 0) {
                        output.writeUInt32(2, this.infoId_);
                    }
                    if (!getLogInfoBytes().isEmpty()) {
                        GeneratedMessageV3.writeString(output, 3, this.logInfo_);
                    }
                    if (this.processId_ != 0) {
                        output.writeUInt32(4, this.processId_);
                    }
                    if (this.sn_ != 0) {
                        output.writeUInt32(5, this.sn_);
                    }
                    if (this.switchId_ != 0) {
                        output.writeUInt32(6, this.switchId_);
                    }
                    this.unknownFields.writeTo(output);
                }

                @Override
                public int getSerializedSize() {
                    int size = this.memoizedSize;
                    if (size != -1) {
                        return size;
                    }
                    int size2 = 0;
                    if (this.appCid_ != 0) {
                        size2 = 0 + CodedOutputStream.computeUInt32Size(1, this.appCid_);
                    }
                    if (this.infoId_ != 0) {
                        size2 += CodedOutputStream.computeUInt32Size(2, this.infoId_);
                    }
                    if (!getLogInfoBytes().isEmpty()) {
                        size2 += GeneratedMessageV3.computeStringSize(3, this.logInfo_);
                    }
                    if (this.processId_ != 0) {
                        size2 += CodedOutputStream.computeUInt32Size(4, this.processId_);
                    }
                    if (this.sn_ != 0) {
                        size2 += CodedOutputStream.computeUInt32Size(5, this.sn_);
                    }
                    if (this.switchId_ != 0) {
                        size2 += CodedOutputStream.computeUInt32Size(6, this.switchId_);
                    }
                    int size3 = size2 + this.unknownFields.getSerializedSize();
                    this.memoizedSize = size3;
                    return size3;
                }

                @Override
                public boolean equals(Object obj) {
                    if (obj == this) {
                        return true;
                    }
                    if (!(obj instanceof DebugInfo)) {
                        return super.equals(obj);
                    }
                    DebugInfo other = (DebugInfo) obj;
                    if (getAppCid() == other.getAppCid() && getInfoId() == other.getInfoId() && getLogInfo().equals(other.getLogInfo()) && getProcessId() == other.getProcessId() && getSn() == other.getSn() && getSwitchId() == other.getSwitchId() && this.unknownFields.equals(other.unknownFields)) {
                        return true;
                    }
                    return false;
                }

                @Override
                public int hashCode() {
                    int cached = this.memoizedHashCode;
                    if (cached != 0) {
                        return cached;
                    }
                    int hash = (19 * 41) + getDescriptor().hashCode();
                    hash = (37 * hash) + 1;
                    hash = (53 * hash) + getAppCid();
                    hash = (37 * hash) + 2;
                    hash = (53 * hash) + getInfoId();
                    hash = (37 * hash) + 3;
                    hash = (53 * hash) + getLogInfo().hashCode();
                    hash = (37 * hash) + 4;
                    hash = (53 * hash) + getProcessId();
                    hash = (37 * hash) + 5;
                    hash = (53 * hash) + getSn();
                    hash = (37 * hash) + 6;
                    hash = (53 * hash) + getSwitchId();
                    hash = (29 * hash) + this.unknownFields.hashCode();
                    this.memoizedHashCode = hash;
                    return hash;
                }

                public static DebugInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                    return (DebugInfo) PARSER.parseFrom(data);
                }

                public static DebugInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return (DebugInfo) PARSER.parseFrom(data, extensionRegistry);
                }

                public static DebugInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
                    return (DebugInfo) PARSER.parseFrom(data);
                }

                public static DebugInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return (DebugInfo) PARSER.parseFrom(data, extensionRegistry);
                }

                public static DebugInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
                    return (DebugInfo) PARSER.parseFrom(data);
                }

                public static DebugInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return (DebugInfo) PARSER.parseFrom(data, extensionRegistry);
                }

                public static DebugInfo parseFrom(InputStream input) throws IOException {
                    return (DebugInfo) GeneratedMessageV3.parseWithIOException(PARSER, input);
                }

                public static DebugInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return (DebugInfo) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
                }

                public static DebugInfo parseDelimitedFrom(InputStream input) throws IOException {
                    return (DebugInfo) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
                }

                public static DebugInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return (DebugInfo) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
                }

                public static DebugInfo parseFrom(CodedInputStream input) throws IOException {
                    return (DebugInfo) GeneratedMessageV3.parseWithIOException(PARSER, input);
                }

                public static DebugInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return (DebugInfo) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
                }

                public Builder newBuilderForType() {
                    return newBuilder();
                }

                public static Builder newBuilder() {
                    return DEFAULT_INSTANCE.toBuilder();
                }

                public static Builder newBuilder(DebugInfo prototype) {
                    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
                }

                public Builder toBuilder() {
                    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
                }

                @Override
                protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                    return new Builder(parent);
                }

                public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DebugInfoOrBuilder {
                    private int appCid_;
                    private int infoId_;
                    private Object logInfo_;
                    private int processId_;
                    private int sn_;
                    private int switchId_;

                    public static final Descriptors.Descriptor getDescriptor() {
                        return internal_static_dravino_Debug_DebugInfos_DebugInfo_descriptor;
                    }

                    @Override
                    @SuppressWarnings({"unchecked", "cast"})
                    protected FieldAccessorTable internalGetFieldAccessorTable() {
                        return internal_static_dravino_Debug_DebugInfos_DebugInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(DebugInfo.class, Builder.class);
                    }

                    private Builder() {
                        this.logInfo_ = "";
                        maybeForceBuilderInitialization();
                    }

                    private Builder(GeneratedMessageV3.BuilderParent parent) {
                        super(parent);
                        this.logInfo_ = "";
                        maybeForceBuilderInitialization();
                    }

                    private void maybeForceBuilderInitialization() {
                        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                        }
                    }

                    @Override
                    public Builder clear() {
                        super.clear();
                        this.appCid_ = 0;
                        this.infoId_ = 0;
                        this.logInfo_ = "";
                        this.processId_ = 0;
                        this.sn_ = 0;
                        this.switchId_ = 0;
                        return this;
                    }

                    @Override
                    public Descriptors.Descriptor getDescriptorForType() {
                        return internal_static_dravino_Debug_DebugInfos_DebugInfo_descriptor;
                    }

                    @Override
                    public DebugInfo getDefaultInstanceForType() {
                        return DebugInfo.getDefaultInstance();
                    }

                    @Override
                    public DebugInfo build() {
                        DebugInfo result = buildPartial();
                        if (result.isInitialized()) {
                            return result;
                        }
                        throw newUninitializedMessageException((Message) result);
                    }

                    @Override
                    public DebugInfo buildPartial() {
                        DebugInfo result = new DebugInfo(this);
                        result.appCid_ = this.appCid_;
                        result.infoId_ = this.infoId_;
                        result.logInfo_ = this.logInfo_;
                        result.processId_ = this.processId_;
                        result.sn_ = this.sn_;
                        result.switchId_ = this.switchId_;
                        onBuilt();
                        return result;
                    }

                    @Override
                    public Builder clone() {
                        return (Builder) super.clone();
                    }

                    @Override
                    public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                        return (Builder) super.setField(field, value);
                    }

                    @Override
                    public Builder clearField(Descriptors.FieldDescriptor field) {
                        return (Builder) super.clearField(field);
                    }

                    @Override
                    public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                        return (Builder) super.clearOneof(oneof);
                    }

                    @Override
                    public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                        return (Builder) super.setRepeatedField(field, index, value);
                    }

                    @Override
                    public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                        return (Builder) super.addRepeatedField(field, value);
                    }

                    @Override
                    public Builder mergeFrom(Message other) {
                        if (other instanceof DebugInfo) {
                            return mergeFrom((DebugInfo) other);
                        }
                        super.mergeFrom(other);
                        return this;
                    }

                    public Builder mergeFrom(DebugInfo other) {
                        if (other == DebugInfo.getDefaultInstance()) {
                            return this;
                        }
                        if (other.getAppCid() != 0) {
                            setAppCid(other.getAppCid());
                        }
                        if (other.getInfoId() != 0) {
                            setInfoId(other.getInfoId());
                        }
                        if (!other.getLogInfo().isEmpty()) {
                            this.logInfo_ = other.logInfo_;
                            onChanged();
                        }
                        if (other.getProcessId() != 0) {
                            setProcessId(other.getProcessId());
                        }
                        if (other.getSn() != 0) {
                            setSn(other.getSn());
                        }
                        if (other.getSwitchId() != 0) {
                            setSwitchId(other.getSwitchId());
                        }
                        mergeUnknownFields(other.unknownFields);
                        onChanged();
                        return this;
                    }

                    @Override
                    public final boolean isInitialized() {
                        return true;
                    }

                    @Override
                    public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                        DebugInfo parsedMessage = null;
                        try {
                            parsedMessage = (DebugInfo) DebugInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (DebugInfo) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
                        } finally {
                            if (parsedMessage != null) {
                                mergeFrom(parsedMessage);
                            }
                        }
                        return this;
                    }

                    @Override
                    public int getAppCid() {
                        return this.appCid_;
                    }

                    public Builder setAppCid(int value) {
                        this.appCid_ = value;
                        onChanged();
                        return this;
                    }

                    public Builder clearAppCid() {
                        this.appCid_ = 0;
                        onChanged();
                        return this;
                    }

                    @Override
                    public int getInfoId() {
                        return this.infoId_;
                    }

                    public Builder setInfoId(int value) {
                        this.infoId_ = value;
                        onChanged();
                        return this;
                    }

                    public Builder clearInfoId() {
                        this.infoId_ = 0;
                        onChanged();
                        return this;
                    }

                    @Override
                    public String getLogInfo() {
                        Object ref = this.logInfo_;
                        if (!(ref instanceof String)) {
                            ByteString bs = (ByteString) ref;
                            String s = bs.toStringUtf8();
                            this.logInfo_ = s;
                            return s;
                        }
                        return (String) ref;
                    }

                    @Override
                    public ByteString getLogInfoBytes() {
                        Object ref = this.logInfo_;
                        if (ref instanceof String) {
                            ByteString b = ByteString.copyFromUtf8((String) ref);
                            this.logInfo_ = b;
                            return b;
                        }
                        return (ByteString) ref;
                    }

                    public Builder setLogInfo(String value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        this.logInfo_ = value;
                        onChanged();
                        return this;
                    }

                    public Builder clearLogInfo() {
                        this.logInfo_ = DebugInfo.getDefaultInstance().getLogInfo();
                        onChanged();
                        return this;
                    }

                    public Builder setLogInfoBytes(ByteString value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        DebugInfo.checkByteStringIsUtf8(value);
                        this.logInfo_ = value;
                        onChanged();
                        return this;
                    }

                    @Override
                    public int getProcessId() {
                        return this.processId_;
                    }

                    public Builder setProcessId(int value) {
                        this.processId_ = value;
                        onChanged();
                        return this;
                    }

                    public Builder clearProcessId() {
                        this.processId_ = 0;
                        onChanged();
                        return this;
                    }

                    @Override
                    public int getSn() {
                        return this.sn_;
                    }

                    public Builder setSn(int value) {
                        this.sn_ = value;
                        onChanged();
                        return this;
                    }

                    public Builder clearSn() {
                        this.sn_ = 0;
                        onChanged();
                        return this;
                    }

                    @Override
                    public int getSwitchId() {
                        return this.switchId_;
                    }

                    public Builder setSwitchId(int value) {
                        this.switchId_ = value;
                        onChanged();
                        return this;
                    }

                    public Builder clearSwitchId() {
                        this.switchId_ = 0;
                        onChanged();
                        return this;
                    }

                    @Override
                    public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                        return (Builder) super.setUnknownFields(unknownFields);
                    }

                    @Override
                    public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                        return (Builder) super.mergeUnknownFields(unknownFields);
                    }
                }

                private static final DebugInfo DEFAULT_INSTANCE = new DebugInfo();
                private static final Parser<DebugInfo> PARSER = new AbstractParser<DebugInfo>() {
                    @Override
                    public DebugInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                        return new DebugInfo(input, extensionRegistry);
                    }
                };

                public static DebugInfo getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                public static Parser<DebugInfo> parser() {
                    return PARSER;
                }

                @Override
                public Parser<DebugInfo> getParserForType() {
                    return PARSER;
                }

                @Override
                public DebugInfo getDefaultInstanceForType() {
                    return DEFAULT_INSTANCE;
                }
            }

            private DebugInfos(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
            }

            private DebugInfos() {
                this.debugInfo_ = Collections.emptyList();
            }

            @Override
            @SuppressWarnings({"unused"})
            protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
                return new DebugInfos();
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            private DebugInfos(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                this();
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                int mutable_bitField0_ = 0;
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag != 10) {
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                        } else {
                            if ((mutable_bitField0_ & 1) == 0) {
                                this.debugInfo_ = new ArrayList();
                                mutable_bitField0_ |= 1;
                            }
                            this.debugInfo_.add(input.readMessage(DebugInfo.parser(), extensionRegistry));
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                } finally {
                    if ((mutable_bitField0_ & 1) != 0) {
                        this.debugInfo_ = Collections.unmodifiableList(this.debugInfo_);
                    }
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return internal_static_dravino_Debug_DebugInfos_descriptor;
            }

            @Override
            @SuppressWarnings({"unchecked", "cast"})
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_dravino_Debug_DebugInfos_fieldAccessorTable.ensureFieldAccessorsInitialized(DebugInfos.class, Builder.class);
            }

            @Override
            public List<DebugInfo> getDebugInfoList() {
                return this.debugInfo_;
            }

            @Override
            public List<? extends DebugInfoOrBuilder> getDebugInfoOrBuilderList() {
                return this.debugInfo_;
            }

            @Override
            public int getDebugInfoCount() {
                return this.debugInfo_.size();
            }

            @Override
            public DebugInfo getDebugInfo(int index) {
                return this.debugInfo_.get(index);
            }

            @Override
            public DebugInfoOrBuilder getDebugInfoOrBuilder(int index) {
                return this.debugInfo_.get(index);
            }

            @Override
            public final boolean isInitialized() {
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return true;
                }
                if (isInitialized == 0) {
                    return false;
                }
                this.memoizedIsInitialized = 1;
                return true;
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                for (int i = 0; i < this.debugInfo_.size(); i++) {
                    output.writeMessage(1, this.debugInfo_.get(i));
                }
                this.unknownFields.writeTo(output);
            }

            @Override
            public int getSerializedSize() {
                int size = this.memoizedSize;
                if (size != -1) {
                    return size;
                }
                int size2 = 0;
                for (int i = 0; i < this.debugInfo_.size(); i++) {
                    size2 += CodedOutputStream.computeMessageSize(1, this.debugInfo_.get(i));
                }
                int size3 = size2 + this.unknownFields.getSerializedSize();
                this.memoizedSize = size3;
                return size3;
            }

            @Override
            public boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof DebugInfos)) {
                    return super.equals(obj);
                }
                DebugInfos other = (DebugInfos) obj;
                if (getDebugInfoList().equals(other.getDebugInfoList()) && this.unknownFields.equals(other.unknownFields)) {
                    return true;
                }
                return false;
            }

            @Override
            public int hashCode() {
                int cached = this.memoizedHashCode;
                if (cached != 0) {
                    return cached;
                }
                int hash = (19 * 41) + getDescriptor().hashCode();
                if (getDebugInfoCount() > 0) {
                    hash = (((hash * 37) + 1) * 53) + getDebugInfoList().hashCode();
                }
                int hash2 = (hash * 29) + this.unknownFields.hashCode();
                this.memoizedHashCode = hash2;
                return hash2;
            }

            public static DebugInfos parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return (DebugInfos) PARSER.parseFrom(data);
            }

            public static DebugInfos parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (DebugInfos) PARSER.parseFrom(data, extensionRegistry);
            }

            public static DebugInfos parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return (DebugInfos) PARSER.parseFrom(data);
            }

            public static DebugInfos parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (DebugInfos) PARSER.parseFrom(data, extensionRegistry);
            }

            public static DebugInfos parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return (DebugInfos) PARSER.parseFrom(data);
            }

            public static DebugInfos parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (DebugInfos) PARSER.parseFrom(data, extensionRegistry);
            }

            public static DebugInfos parseFrom(InputStream input) throws IOException {
                return (DebugInfos) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static DebugInfos parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (DebugInfos) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static DebugInfos parseDelimitedFrom(InputStream input) throws IOException {
                return (DebugInfos) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static DebugInfos parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (DebugInfos) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static DebugInfos parseFrom(CodedInputStream input) throws IOException {
                return (DebugInfos) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static DebugInfos parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (DebugInfos) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(DebugInfos prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            public Builder toBuilder() {
                return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
            }

            @Override
            protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                return new Builder(parent);
            }

            public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DebugInfosOrBuilder {
                private int bitField0_;
                private RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> debugInfoBuilder_;
                private List<DebugInfo> debugInfo_;

                public static final Descriptors.Descriptor getDescriptor() {
                    return internal_static_dravino_Debug_DebugInfos_descriptor;
                }

                @Override
                @SuppressWarnings({"unchecked", "cast"})
                protected FieldAccessorTable internalGetFieldAccessorTable() {
                    return internal_static_dravino_Debug_DebugInfos_fieldAccessorTable.ensureFieldAccessorsInitialized(DebugInfos.class, Builder.class);
                }

                private Builder() {
                    this.debugInfo_ = Collections.emptyList();
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    this.debugInfo_ = Collections.emptyList();
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                        getDebugInfoFieldBuilder();
                    }
                }

                @Override
                public Builder clear() {
                    super.clear();
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 == null) {
                        this.debugInfo_ = Collections.emptyList();
                        this.bitField0_ &= -2;
                    } else {
                        repeatedFieldBuilderV3.clear();
                    }
                    return this;
                }

                @Override
                public Descriptors.Descriptor getDescriptorForType() {
                    return internal_static_dravino_Debug_DebugInfos_descriptor;
                }

                @Override
                public DebugInfos getDefaultInstanceForType() {
                    return DebugInfos.getDefaultInstance();
                }

                @Override
                public DebugInfos build() {
                    DebugInfos result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw newUninitializedMessageException((Message) result);
                }

                @Override
                public DebugInfos buildPartial() {
                    DebugInfos result = new DebugInfos(this);
                    int from_bitField0_ = this.bitField0_;
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 == null) {
                        if ((this.bitField0_ & 1) != 0) {
                            this.debugInfo_ = Collections.unmodifiableList(this.debugInfo_);
                            this.bitField0_ &= -2;
                        }
                        result.debugInfo_ = this.debugInfo_;
                    } else {
                        result.debugInfo_ = repeatedFieldBuilderV3.build();
                    }
                    onBuilt();
                    return result;
                }

                @Override
                public Builder clone() {
                    return (Builder) super.clone();
                }

                @Override
                public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                    return (Builder) super.setField(field, value);
                }

                @Override
                public Builder clearField(Descriptors.FieldDescriptor field) {
                    return (Builder) super.clearField(field);
                }

                @Override
                public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return (Builder) super.clearOneof(oneof);
                }

                @Override
                public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                    return (Builder) super.setRepeatedField(field, index, value);
                }

                @Override
                public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                    return (Builder) super.addRepeatedField(field, value);
                }

                @Override
                public Builder mergeFrom(Message other) {
                    if (other instanceof DebugInfos) {
                        return mergeFrom((DebugInfos) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(DebugInfos other) {
                    if (other == DebugInfos.getDefaultInstance()) {
                        return this;
                    }
                    if (this.debugInfoBuilder_ == null) {
                        if (!other.debugInfo_.isEmpty()) {
                            if (this.debugInfo_.isEmpty()) {
                                this.debugInfo_ = other.debugInfo_;
                                this.bitField0_ &= -2;
                            } else {
                                ensureDebugInfoIsMutable();
                                this.debugInfo_.addAll(other.debugInfo_);
                            }
                            onChanged();
                        }
                    } else if (!other.debugInfo_.isEmpty()) {
                        if (this.debugInfoBuilder_.isEmpty()) {
                            this.debugInfoBuilder_.dispose();
                            RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = null;
                            this.debugInfoBuilder_ = null;
                            this.debugInfo_ = other.debugInfo_;
                            this.bitField0_ &= -2;
                            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                                repeatedFieldBuilderV3 = getDebugInfoFieldBuilder();
                            }
                            this.debugInfoBuilder_ = repeatedFieldBuilderV3;
                        } else {
                            this.debugInfoBuilder_.addAllMessages(other.debugInfo_);
                        }
                    }
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    DebugInfos parsedMessage = null;
                    try {
                        parsedMessage = (DebugInfos) DebugInfos.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (DebugInfos) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                private void ensureDebugInfoIsMutable() {
                    if ((this.bitField0_ & 1) == 0) {
                        this.debugInfo_ = new ArrayList(this.debugInfo_);
                        this.bitField0_ |= 1;
                    }
                }

                @Override
                public List<DebugInfo> getDebugInfoList() {
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 == null) {
                        return Collections.unmodifiableList(this.debugInfo_);
                    }
                    return repeatedFieldBuilderV3.getMessageList();
                }

                @Override
                public int getDebugInfoCount() {
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 == null) {
                        return this.debugInfo_.size();
                    }
                    return repeatedFieldBuilderV3.getCount();
                }

                @Override
                public DebugInfo getDebugInfo(int index) {
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 == null) {
                        return this.debugInfo_.get(index);
                    }
                    return repeatedFieldBuilderV3.getMessage(index);
                }

                public Builder setDebugInfo(int index, DebugInfo value) {
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 == null) {
                        if (value != null) {
                            ensureDebugInfoIsMutable();
                            this.debugInfo_.set(index, value);
                            onChanged();
                        } else {
                            throw new NullPointerException();
                        }
                    } else {
                        repeatedFieldBuilderV3.setMessage(index, value);
                    }
                    return this;
                }

                public Builder setDebugInfo(int index, DebugInfo.Builder builderForValue) {
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 == null) {
                        ensureDebugInfoIsMutable();
                        this.debugInfo_.set(index, builderForValue.build());
                        onChanged();
                    } else {
                        repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
                    }
                    return this;
                }

                public Builder addDebugInfo(DebugInfo value) {
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 == null) {
                        if (value != null) {
                            ensureDebugInfoIsMutable();
                            this.debugInfo_.add(value);
                            onChanged();
                        } else {
                            throw new NullPointerException();
                        }
                    } else {
                        repeatedFieldBuilderV3.addMessage(value);
                    }
                    return this;
                }

                public Builder addDebugInfo(int index, DebugInfo value) {
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 == null) {
                        if (value != null) {
                            ensureDebugInfoIsMutable();
                            this.debugInfo_.add(index, value);
                            onChanged();
                        } else {
                            throw new NullPointerException();
                        }
                    } else {
                        repeatedFieldBuilderV3.addMessage(index, value);
                    }
                    return this;
                }

                public Builder addDebugInfo(DebugInfo.Builder builderForValue) {
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 == null) {
                        ensureDebugInfoIsMutable();
                        this.debugInfo_.add(builderForValue.build());
                        onChanged();
                    } else {
                        repeatedFieldBuilderV3.addMessage(builderForValue.build());
                    }
                    return this;
                }

                public Builder addDebugInfo(int index, DebugInfo.Builder builderForValue) {
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 == null) {
                        ensureDebugInfoIsMutable();
                        this.debugInfo_.add(index, builderForValue.build());
                        onChanged();
                    } else {
                        repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
                    }
                    return this;
                }

                public Builder addAllDebugInfo(Iterable<? extends DebugInfo> values) {
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 == null) {
                        ensureDebugInfoIsMutable();
                        AbstractMessageLite.Builder.addAll(values, this.debugInfo_);
                        onChanged();
                    } else {
                        repeatedFieldBuilderV3.addAllMessages(values);
                    }
                    return this;
                }

                public Builder clearDebugInfo() {
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 == null) {
                        this.debugInfo_ = Collections.emptyList();
                        this.bitField0_ &= -2;
                        onChanged();
                    } else {
                        repeatedFieldBuilderV3.clear();
                    }
                    return this;
                }

                public Builder removeDebugInfo(int index) {
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 == null) {
                        ensureDebugInfoIsMutable();
                        this.debugInfo_.remove(index);
                        onChanged();
                    } else {
                        repeatedFieldBuilderV3.remove(index);
                    }
                    return this;
                }

                public DebugInfo.Builder getDebugInfoBuilder(int index) {
                    return getDebugInfoFieldBuilder().getBuilder(index);
                }

                @Override
                public DebugInfoOrBuilder getDebugInfoOrBuilder(int index) {
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 == null) {
                        return this.debugInfo_.get(index);
                    }
                    return repeatedFieldBuilderV3.getMessageOrBuilder(index);
                }

                @Override
                public List<? extends DebugInfoOrBuilder> getDebugInfoOrBuilderList() {
                    RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> repeatedFieldBuilderV3 = this.debugInfoBuilder_;
                    if (repeatedFieldBuilderV3 != null) {
                        return repeatedFieldBuilderV3.getMessageOrBuilderList();
                    }
                    return Collections.unmodifiableList(this.debugInfo_);
                }

                public DebugInfo.Builder addDebugInfoBuilder() {
                    return getDebugInfoFieldBuilder().addBuilder(DebugInfo.getDefaultInstance());
                }

                public DebugInfo.Builder addDebugInfoBuilder(int index) {
                    return getDebugInfoFieldBuilder().addBuilder(index, DebugInfo.getDefaultInstance());
                }

                public List<DebugInfo.Builder> getDebugInfoBuilderList() {
                    return getDebugInfoFieldBuilder().getBuilderList();
                }

                private RepeatedFieldBuilderV3<DebugInfo, DebugInfo.Builder, DebugInfoOrBuilder> getDebugInfoFieldBuilder() {
                    if (this.debugInfoBuilder_ == null) {
                        this.debugInfoBuilder_ = new RepeatedFieldBuilderV3<>(this.debugInfo_, (this.bitField0_ & 1) != 0, getParentForChildren(), isClean());
                        this.debugInfo_ = null;
                    }
                    return this.debugInfoBuilder_;
                }

                @Override
                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return (Builder) super.setUnknownFields(unknownFields);
                }

                @Override
                public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                    return (Builder) super.mergeUnknownFields(unknownFields);
                }
            }

            private static final DebugInfos DEFAULT_INSTANCE = new DebugInfos();
            private static final Parser<DebugInfos> PARSER = new AbstractParser<DebugInfos>() {
                @Override
                public DebugInfos parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new DebugInfos(input, extensionRegistry);
                }
            };

            public static DebugInfos getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<DebugInfos> parser() {
                return PARSER;
            }

            @Override
            public Parser<DebugInfos> getParserForType() {
                return PARSER;
            }

            @Override
            public DebugInfos getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }
        }

        @Override
        public boolean hasDebugInfos() {
            return this.debugInfos_ != null;
        }

        @Override
        public DebugInfos getDebugInfos() {
            DebugInfos debugInfos = this.debugInfos_;
            return debugInfos == null ? DebugInfos.getDefaultInstance() : debugInfos;
        }

        @Override
        public DebugInfosOrBuilder getDebugInfosOrBuilder() {
            return getDebugInfos();
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.debugInfos_ != null) {
                output.writeMessage(1, getDebugInfos());
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.debugInfos_ != null) {
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getDebugInfos());
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Debug)) {
                return super.equals(obj);
            }
            Debug other = (Debug) obj;
            if (hasDebugInfos() != other.hasDebugInfos()) {
                return false;
            }
            if ((!hasDebugInfos() || getDebugInfos().equals(other.getDebugInfos())) && this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int cached = this.memoizedHashCode;
            if (cached != 0) {
                return cached;
            }
            int hash = (19 * 41) + getDescriptor().hashCode();
            if (hasDebugInfos()) {
                hash = (((hash * 37) + 1) * 53) + getDebugInfos().hashCode();
            }
            int hash2 = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static Debug parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Debug) PARSER.parseFrom(data);
        }

        public static Debug parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Debug) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Debug parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Debug) PARSER.parseFrom(data);
        }

        public static Debug parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Debug) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Debug parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Debug) PARSER.parseFrom(data);
        }

        public static Debug parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Debug) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Debug parseFrom(InputStream input) throws IOException {
            return (Debug) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Debug parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Debug) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Debug parseDelimitedFrom(InputStream input) throws IOException {
            return (Debug) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Debug parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Debug) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Debug parseFrom(CodedInputStream input) throws IOException {
            return (Debug) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Debug parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Debug) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Debug prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DebugOrBuilder {
            private SingleFieldBuilderV3<DebugInfos, DebugInfos.Builder, DebugInfosOrBuilder> debugInfosBuilder_;
            private DebugInfos debugInfos_;

            public static final Descriptors.Descriptor getDescriptor() {
                return internal_static_dravino_Debug_descriptor;
            }

            @Override
            @SuppressWarnings({"unchecked", "cast"})
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_dravino_Debug_fieldAccessorTable.ensureFieldAccessorsInitialized(Debug.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                if (this.debugInfosBuilder_ == null) {
                    this.debugInfos_ = null;
                } else {
                    this.debugInfos_ = null;
                    this.debugInfosBuilder_ = null;
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return internal_static_dravino_Debug_descriptor;
            }

            @Override
            public Debug getDefaultInstanceForType() {
                return Debug.getDefaultInstance();
            }

            @Override
            public Debug build() {
                Debug result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException((Message) result);
            }

            @Override
            public Debug buildPartial() {
                Debug result = new Debug(this);
                SingleFieldBuilderV3<DebugInfos, DebugInfos.Builder, DebugInfosOrBuilder> singleFieldBuilderV3 = this.debugInfosBuilder_;
                if (singleFieldBuilderV3 == null) {
                    result.debugInfos_ = this.debugInfos_;
                } else {
                    result.debugInfos_ = singleFieldBuilderV3.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Debug) {
                    return mergeFrom((Debug) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Debug other) {
                if (other == Debug.getDefaultInstance()) {
                    return this;
                }
                if (other.hasDebugInfos()) {
                    mergeDebugInfos(other.getDebugInfos());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Debug parsedMessage = null;
                try {
                    parsedMessage = (Debug) Debug.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Debug) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public boolean hasDebugInfos() {
                return (this.debugInfosBuilder_ == null && this.debugInfos_ == null) ? false : true;
            }

            @Override
            public DebugInfos getDebugInfos() {
                SingleFieldBuilderV3<DebugInfos, DebugInfos.Builder, DebugInfosOrBuilder> singleFieldBuilderV3 = this.debugInfosBuilder_;
                if (singleFieldBuilderV3 == null) {
                    DebugInfos debugInfos = this.debugInfos_;
                    return debugInfos == null ? DebugInfos.getDefaultInstance() : debugInfos;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public Builder setDebugInfos(DebugInfos value) {
                SingleFieldBuilderV3<DebugInfos, DebugInfos.Builder, DebugInfosOrBuilder> singleFieldBuilderV3 = this.debugInfosBuilder_;
                if (singleFieldBuilderV3 == null) {
                    if (value != null) {
                        this.debugInfos_ = value;
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    singleFieldBuilderV3.setMessage(value);
                }
                return this;
            }

            public Builder setDebugInfos(DebugInfos.Builder builderForValue) {
                SingleFieldBuilderV3<DebugInfos, DebugInfos.Builder, DebugInfosOrBuilder> singleFieldBuilderV3 = this.debugInfosBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.debugInfos_ = builderForValue.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeDebugInfos(DebugInfos value) {
                SingleFieldBuilderV3<DebugInfos, DebugInfos.Builder, DebugInfosOrBuilder> singleFieldBuilderV3 = this.debugInfosBuilder_;
                if (singleFieldBuilderV3 == null) {
                    DebugInfos debugInfos = this.debugInfos_;
                    if (debugInfos != null) {
                        this.debugInfos_ = DebugInfos.newBuilder(debugInfos).mergeFrom(value).buildPartial();
                    } else {
                        this.debugInfos_ = value;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(value);
                }
                return this;
            }

            public Builder clearDebugInfos() {
                if (this.debugInfosBuilder_ == null) {
                    this.debugInfos_ = null;
                    onChanged();
                } else {
                    this.debugInfos_ = null;
                    this.debugInfosBuilder_ = null;
                }
                return this;
            }

            public DebugInfos.Builder getDebugInfosBuilder() {
                onChanged();
                return getDebugInfosFieldBuilder().getBuilder();
            }

            @Override
            public DebugInfosOrBuilder getDebugInfosOrBuilder() {
                SingleFieldBuilderV3<DebugInfos, DebugInfos.Builder, DebugInfosOrBuilder> singleFieldBuilderV3 = this.debugInfosBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                DebugInfos debugInfos = this.debugInfos_;
                return debugInfos == null ? DebugInfos.getDefaultInstance() : debugInfos;
            }

            private SingleFieldBuilderV3<DebugInfos, DebugInfos.Builder, DebugInfosOrBuilder> getDebugInfosFieldBuilder() {
                if (this.debugInfosBuilder_ == null) {
                    this.debugInfosBuilder_ = new SingleFieldBuilderV3<>(getDebugInfos(), getParentForChildren(), isClean());
                    this.debugInfos_ = null;
                }
                return this.debugInfosBuilder_;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        private static final Debug DEFAULT_INSTANCE = new Debug();
        private static final Parser<Debug> PARSER = new AbstractParser<Debug>() {
            @Override
            public Debug parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Debug(input, extensionRegistry);
            }
        };

        public static Debug getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Debug> parser() {
            return PARSER;
        }

        @Override
        public Parser<Debug> getParserForType() {
            return PARSER;
        }

        @Override
        public Debug getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    private static final Descriptors.Descriptor internal_static_dravino_Debug_DebugInfos_DebugInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_dravino_Debug_DebugInfos_DebugInfo_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_dravino_Debug_DebugInfos_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_dravino_Debug_DebugInfos_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_dravino_Debug_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_dravino_Debug_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    // Builds the file descriptor from the serialized huawei-debug.proto, then resolves the nested message types.
    static {
        String[] descriptorData = {"\n\u0012huawei-debug.proto\u0012\fhuawei_debug\"\u00f6\u0001\n\u0005Debug\u00122\n\ndebugInfos\u0018\u0001 \u0001(\u000b2\u001e.huawei_debug.Debug.DebugInfos\u001a\u00b8\u0001\n\nDebugInfos\u0012;\n\tdebugInfo\u0018\u0001 \u0003(\u000b2(.huawei_debug.Debug.DebugInfos.DebugInfo\u001am\n\tDebugInfo\u0012\u000e\n\u0006AppCid\u0018\u0001 \u0001(\r\u0012\u000e\n\u0006InfoId\u0018\u0002 \u0001(\r\u0012\u000f\n\u0007LogInfo\u0018\u0003 \u0001(\t\u0012\u0011\n\tProcessId\u0018\u0004 \u0001(\r\u0012\n\n\u0002Sn\u0018\u0005 \u0001(\r\u0012\u0010\n\bSwitchId\u0018\u0006 \u0001(\rb\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0]);
        internal_static_dravino_Debug_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_dravino_Debug_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_dravino_Debug_descriptor, new String[]{"DebugInfos"});
        internal_static_dravino_Debug_DebugInfos_descriptor = internal_static_dravino_Debug_descriptor.getNestedTypes().get(0);
        internal_static_dravino_Debug_DebugInfos_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_dravino_Debug_DebugInfos_descriptor, new String[]{"DebugInfo"});
        internal_static_dravino_Debug_DebugInfos_DebugInfo_descriptor = internal_static_dravino_Debug_DebugInfos_descriptor.getNestedTypes().get(0);
        internal_static_dravino_Debug_DebugInfos_DebugInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_dravino_Debug_DebugInfos_DebugInfo_descriptor, new String[]{"AppCid", "InfoId", "LogInfo", "ProcessId", "Sn", "SwitchId"});
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private HuaweiDebug() {
    }
}
