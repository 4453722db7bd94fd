/*
 * Defines a two-level protobuf message in the proto3 style. GponPmOntTransceivers holds a repeated
 * list of GponPmOntTransceiver entries, and each entry carries a string name and seven int32
 * values. Bytes come in through the static parseFrom overloads, which hand off to a PARSER that
 * runs a private streaming constructor tag by tag. writeTo and getSerializedSize turn a message
 * back into bytes and skip every field left at its default. Built messages are immutable; changes
 * go through a Builder from newBuilder or toBuilder, whose build or buildPartial copies its state
 * into a fresh message. A static block at the end builds the descriptor and accessor tables that
 * getDescriptor and reflective field access on both types read.
 */
package com.huawei.proto.huawei_gpon_pm_ont_transceivers;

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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HuaweiGponPmOntTransceivers {
    /**
     * Private constructor, so the outer class serves only as a holder for the nested message types
     * and the static descriptor state.
     */
    private HuaweiGponPmOntTransceivers() {
    }

    /**
     * The body is empty, so any registry passed in comes back unchanged; no extensions are added
     * for this schema.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // Upcasts and forwards to the lite overload, so both overloads share the same empty
        // behaviour.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Read-only view shared by the container message and its Builder, so code that only reads the
     * transceiver list can accept either one.
     */
    public interface GponPmOntTransceiversOrBuilder extends
            // @@protoc_insertion_point(interface_extends:com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers)
            MessageOrBuilder {

        /**
         * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
         */
        java.util.List<GponPmOntTransceivers.GponPmOntTransceiver>
        getGponPmOntTransceiverList();

        /**
         * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
         */
        GponPmOntTransceivers.GponPmOntTransceiver getGponPmOntTransceiver(int index);

        /**
         * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
         */
        int getGponPmOntTransceiverCount();

        /**
         * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
         */
        List<? extends GponPmOntTransceivers.GponPmOntTransceiverOrBuilder>
        getGponPmOntTransceiverOrBuilderList();

        /**
         * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
         */
        GponPmOntTransceivers.GponPmOntTransceiverOrBuilder getGponPmOntTransceiverOrBuilder(
                int index);
    }

    public static final class GponPmOntTransceivers extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers)
            GponPmOntTransceiversOrBuilder {
        private static final long serialVersionUID = 0L;

        // Use GponPmOntTransceivers.newBuilder() to construct.
        private GponPmOntTransceivers(GeneratedMessageV3.Builder<?> builder) {
            // Builder-side constructor: the superclass takes the builder's unknown fields, and
            // buildPartial then assigns the list directly after this returns.
            super(builder);
        }

        private GponPmOntTransceivers() {
            // Starts from the shared immutable empty list, so a message with no entries,
            // DEFAULT_INSTANCE included, reports a count of zero without allocating.
            gponPmOntTransceiver_ = Collections.emptyList();
        }

        @Override
        @SuppressWarnings({"unused"})
        protected Object newInstance(
                UnusedPrivateParameter unused) {
            // Returns a new empty instance through the no-argument constructor, so the list starts
            // as the empty list.
            return new GponPmOntTransceivers();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            // Holds the fields this schema does not know, collected while parsing; writeTo appends
            // them, and equals and hashCode include them.
            return unknownFields;
        }

        private GponPmOntTransceivers(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Runs the no-argument constructor first, so the list starts empty and a message with
            // no field 1 on the wire keeps the shared empty list.
            this();
            // A null registry is rejected before any bytes are read, so no partial message is ever
            // attached to this failure.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Bit 0x1 records whether the list has been swapped for a fresh ArrayList in this
            // parse; until then the field still points at the immutable empty list.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, which the first case turns into
                    // loop exit.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field number 1 shifted left by three, plus wire type 2
                        // (length-delimited): 1 × 8 + 2 = 10. Each occurrence appends one element,
                        // so the order on the wire is kept and repeated or identical entries all
                        // stay in the list.
                        case 10: {
                            // The first element seen allocates the ArrayList and sets bit 0x1;
                            // later elements skip the allocation and add to the same list.
                            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                                gponPmOntTransceiver_ = new ArrayList<GponPmOntTransceiver>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            // Each element is parsed by the nested type's own parser with the same
                            // registry, consuming exactly the length prefix that follows the tag.
                            gponPmOntTransceiver_.add(
                                    input.readMessage(GponPmOntTransceiver.parser(), extensionRegistry));
                            break;
                        }
                        default: {
                            // Any other tag is stored in unknownFields. parseUnknownField returns
                            // false when it meets an end-group tag, and that also ends the loop.
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception, so a caller such as
                // Builder.mergeFrom can still merge the elements read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O failures are wrapped into the protobuf exception type, with the same
                // partial message attached.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike: a list allocated during this parse is wrapped
                // as unmodifiable, so even a partial message handed out through an exception
                // cannot be changed.
                if (((mutable_bitField0_ & 0x00000001) != 0)) {
                    gponPmOntTransceiver_ = Collections.unmodifiableList(gponPmOntTransceiver_);
                }
                // Unknown fields are frozen here too, including on the failure paths.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            // Returns the static descriptor that the outer class's static block assigns, so it is
            // set once that class has been initialised.
            return HuaweiGponPmOntTransceivers.internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds the reflective accessors to this class and its Builder on first use; later
            // calls return the table already set up.
            return HuaweiGponPmOntTransceivers.internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GponPmOntTransceivers.class, GponPmOntTransceivers.Builder.class);
        }

        /**
         * Read-only view shared by a single transceiver message and its Builder.
         */
        public interface GponPmOntTransceiverOrBuilder extends
                // @@protoc_insertion_point(interface_extends:com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver)
                MessageOrBuilder {

            /**
             * <code>string name = 1;</code>
             */
            String getName();

            /**
             * <code>string name = 1;</code>
             */
            ByteString
            getNameBytes();

            /**
             * <code>int32 optical_unit_rx_power = 2 [json_name = "optical-unit-rx-power"];</code>
             */
            int getOpticalUnitRxPower();

            /**
             * <code>int32 optical_unit_tx_power = 3 [json_name = "optical-unit-tx-power"];</code>
             */
            int getOpticalUnitTxPower();

            /**
             * <code>int32 optical_unit_laser_bias_current = 4 [json_name = "optical-unit-laser-bias-current"];</code>
             */
            int getOpticalUnitLaserBiasCurrent();

            /**
             * <code>int32 optical_unit_temperature = 5 [json_name = "optical-unit-temperature"];</code>
             */
            int getOpticalUnitTemperature();

            /**
             * <code>int32 optical_unit_voltage = 6 [json_name = "optical-unit-voltage"];</code>
             */
            int getOpticalUnitVoltage();

            /**
             * <code>int32 module_type = 7 [json_name = "module-type"];</code>
             */
            int getModuleType();

            /**
             * <code>int32 module_sub_type = 8 [json_name = "module-sub-type"];</code>
             */
            int getModuleSubType();
        }

        /**
         * Protobuf type {@code com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver}
         */
        public static final class GponPmOntTransceiver extends
                GeneratedMessageV3 implements
                // @@protoc_insertion_point(message_implements:com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver)
                GponPmOntTransceiverOrBuilder {
            private static final long serialVersionUID = 0L;

            // Use GponPmOntTransceiver.newBuilder() to construct.
            private GponPmOntTransceiver(GeneratedMessageV3.Builder<?> builder) {
                // Builder-side constructor; buildPartial copies the eight field values right after
                // the superclass has taken the unknown fields.
                super(builder);
            }

            private GponPmOntTransceiver() {
                // Only name needs setting, to the empty string; the seven int fields already start
                // at Java's 0, which is also their default, so an empty instance matches proto3
                // defaults.
                name_ = "";
            }

            @Override
            @SuppressWarnings({"unused"})
            protected Object newInstance(
                    UnusedPrivateParameter unused) {
                // Returns a new empty instance through the no-argument constructor.
                return new GponPmOntTransceiver();
            }

            @Override
            public final UnknownFieldSet
            getUnknownFields() {
                // Fields with tags this schema does not know, kept from parsing and written back
                // by writeTo.
                return unknownFields;
            }

            private GponPmOntTransceiver(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Runs the no-argument constructor first, so fields absent from the input keep ""
                // or 0.
                this();
                // A null registry is rejected before any input is read.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                UnknownFieldSet.Builder unknownFields =
                        UnknownFieldSet.newBuilder();
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of the input, which ends the loop in the
                        // first case below.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2 (1 × 8 + 2); name is the only
                            // length-delimited field in this message.
                            case 10: {
                                // Reading fails with InvalidProtocolBufferException if the bytes
                                // are not valid UTF-8. The decoded String is stored, so getName
                                // needs no conversion afterwards.
                                String s = input.readStringRequireUtf8();
                                name_ = s;
                                break;
                            }
                            // Tag 16 is field 2 with wire type 0 (varint): 2 × 8 + 0 = 16. If the
                            // field appears more than once, each read overwrites the last, so the
                            // final value on the wire wins.
                            case 16: {
                                opticalUnitRxPower_ = input.readInt32();
                                break;
                            }
                            // Tags 24 to 64 follow the same rule, field number times 8, for fields
                            // 3 to 8. For example 40 = 5 × 8 selects optical_unit_temperature;
                            // each is read as a varint int32, and later occurrences overwrite
                            // earlier ones.
                            case 24: {
                                opticalUnitTxPower_ = input.readInt32();
                                break;
                            }
                            case 32: {
                                opticalUnitLaserBiasCurrent_ = input.readInt32();
                                break;
                            }
                            case 40: {
                                opticalUnitTemperature_ = input.readInt32();
                                break;
                            }
                            case 48: {
                                opticalUnitVoltage_ = input.readInt32();
                                break;
                            }
                            // 56 = 7 × 8 is module_type and 64 = 8 × 8 is module_sub_type; a
                            // varint with a different wire type on the same field number gives a
                            // different tag and falls to default.
                            case 56: {
                                moduleType_ = input.readInt32();
                                break;
                            }
                            case 64: {
                                moduleSubType_ = input.readInt32();
                                break;
                            }
                            // Any other tag is kept in unknownFields; parseUnknownField returns
                            // false on an end-group tag, which stops the loop.
                            default: {
                                if (!parseUnknownField(
                                        input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches the partly read message, so fields decoded before the error can
                    // still be recovered by the caller.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Plain I/O failures are wrapped into the protobuf exception type, with the
                    // partial message attached.
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                } finally {
                    // Runs on every path, so even a partial message carries a built, immutable
                    // unknown-field set.
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                // Descriptor of the nested type, taken from the outer class's static block as
                // nested type 0 of the container.
                return HuaweiGponPmOntTransceivers.internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_GponPmOntTransceiver_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                // Binds reflective access to this class and its Builder the first time it is
                // called.
                return HuaweiGponPmOntTransceivers.internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_GponPmOntTransceiver_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                GponPmOntTransceiver.class, GponPmOntTransceiver.Builder.class);
            }

            /**
             * Field number of name, mixed into hashCode just before the name's own hash.
             */
            public static final int NAME_FIELD_NUMBER = 1;
            /**
             * Holds either a String or a UTF-8 ByteString. Each getter converts to the form it
             * needs and stores that form back, so repeated calls skip the conversion. Being
             * volatile makes the stored replacement visible to other threads.
             */
            private volatile Object name_;
            /**
             * <code>string name = 1;</code>
             */
            @Override
            public String getName() {
                // The field is read once into a local, so the type check and the cast always look
                // at the same object even if another thread replaces it in between.
                Object ref = name_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs =
                            (ByteString) ref;
                    // A ByteString arrives here when the Builder held the bytes form, from
                    // setNameBytes or getNameBytes, since buildPartial copies the reference as is.
                    String s = bs.toStringUtf8();
                    // The decoded String is cached in place of the bytes, so the next getName
                    // returns at the instanceof check.
                    name_ = s;
                    return s;
                }
            }

            /**
             * <code>string name = 1;</code>
             */
            @Override
            public ByteString
            getNameBytes() {
                // writeTo and getSerializedSize both call this, so the first serialization encodes
                // the name once and caches the bytes for later calls.
                Object ref = name_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    // The encoded bytes replace the String, so a later getName decodes again; the
                    // value is the same either way.
                    name_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field number 2; the parser's tag 16 is this number times 8.
             */
            public static final int OPTICAL_UNIT_RX_POWER_FIELD_NUMBER = 2;
            /**
             * Zero both when the field was missing on the wire and when it was sent as 0; proto3
             * scalars carry no presence bit, so the two cases cannot be told apart.
             */
            private int opticalUnitRxPower_;
            /**
             * <code>int32 optical_unit_rx_power = 2 [json_name = "optical-unit-rx-power"];</code>
             */
            @Override
            public int getOpticalUnitRxPower() {
                return opticalUnitRxPower_;
            }

            public static final int OPTICAL_UNIT_TX_POWER_FIELD_NUMBER = 3;
            private int opticalUnitTxPower_;
            /**
             * <code>int32 optical_unit_tx_power = 3 [json_name = "optical-unit-tx-power"];</code>
             */
            @Override
            public int getOpticalUnitTxPower() {
                return opticalUnitTxPower_;
            }

            public static final int OPTICAL_UNIT_LASER_BIAS_CURRENT_FIELD_NUMBER = 4;
            private int opticalUnitLaserBiasCurrent_;
            /**
             * <code>int32 optical_unit_laser_bias_current = 4 [json_name = "optical-unit-laser-bias-current"];</code>
             */
            @Override
            public int getOpticalUnitLaserBiasCurrent() {
                return opticalUnitLaserBiasCurrent_;
            }

            public static final int OPTICAL_UNIT_TEMPERATURE_FIELD_NUMBER = 5;
            private int opticalUnitTemperature_;
            /**
             * <code>int32 optical_unit_temperature = 5 [json_name = "optical-unit-temperature"];</code>
             */
            @Override
            public int getOpticalUnitTemperature() {
                return opticalUnitTemperature_;
            }

            public static final int OPTICAL_UNIT_VOLTAGE_FIELD_NUMBER = 6;
            private int opticalUnitVoltage_;
            /**
             * <code>int32 optical_unit_voltage = 6 [json_name = "optical-unit-voltage"];</code>
             */
            @Override
            public int getOpticalUnitVoltage() {
                return opticalUnitVoltage_;
            }

            public static final int MODULE_TYPE_FIELD_NUMBER = 7;
            private int moduleType_;
            /**
             * <code>int32 module_type = 7 [json_name = "module-type"];</code>
             */
            @Override
            public int getModuleType() {
                return moduleType_;
            }

            public static final int MODULE_SUB_TYPE_FIELD_NUMBER = 8;
            private int moduleSubType_;
            /**
             * <code>int32 module_sub_type = 8 [json_name = "module-sub-type"];</code>
             */
            @Override
            public int getModuleSubType() {
                return moduleSubType_;
            }

            /**
             * Cache for isInitialized: -1 means not yet computed, 1 means true, 0 means false.
             */
            private byte memoizedIsInitialized = -1;

            @Override
            public final boolean isInitialized() {
                // A message with no required fields passes on the first call; that call stores 1,
                // and every later call returns at the first check.
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) {
                    return true;
                }
                if (isInitialized == 0) {
                    return false;
                }

                memoizedIsInitialized = 1;
                return true;
            }

            @Override
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                // Fields are written in increasing field-number order. An empty name is skipped,
                // so "" and an unset name produce the same bytes. Checking through getNameBytes
                // also caches the encoding that writeString then uses.
                if (!getNameBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 1, name_);
                }
                // Each int is written only when nonzero. A value of 0 costs no bytes, while a
                // negative value such as -5 costs a 1-byte tag plus a 10-byte varint, because
                // int32 is sign-extended to 64 bits on the wire.
                if (opticalUnitRxPower_ != 0) {
                    output.writeInt32(2, opticalUnitRxPower_);
                }
                if (opticalUnitTxPower_ != 0) {
                    output.writeInt32(3, opticalUnitTxPower_);
                }
                if (opticalUnitLaserBiasCurrent_ != 0) {
                    output.writeInt32(4, opticalUnitLaserBiasCurrent_);
                }
                if (opticalUnitTemperature_ != 0) {
                    output.writeInt32(5, opticalUnitTemperature_);
                }
                if (opticalUnitVoltage_ != 0) {
                    output.writeInt32(6, opticalUnitVoltage_);
                }
                if (moduleType_ != 0) {
                    output.writeInt32(7, moduleType_);
                }
                if (moduleSubType_ != 0) {
                    output.writeInt32(8, moduleSubType_);
                }
                // Unknown fields go after all known ones, so bytes this schema did not recognise
                // survive a parse and re-serialize.
                unknownFields.writeTo(output);
            }

            @Override
            public int getSerializedSize() {
                // memoizedSize is -1 until the first call. Caching is valid because the message
                // cannot change after it is built.
                int size = memoizedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if (!getNameBytes().isEmpty()) {
                    // Counts the tag, a varint length and the UTF-8 bytes: for name "ab", 1 + 1 +
                    // 2 = 4 bytes.
                    size += GeneratedMessageV3.computeStringSize(1, name_);
                }
                if (opticalUnitRxPower_ != 0) {
                    // The same zero checks as in writeTo keep the count equal to what is written.
                    // For example, rx power 300 takes a 1-byte tag (16) and a 2-byte varint, 3
                    // bytes in total.
                    size += CodedOutputStream
                            .computeInt32Size(2, opticalUnitRxPower_);
                }
                if (opticalUnitTxPower_ != 0) {
                    size += CodedOutputStream
                            .computeInt32Size(3, opticalUnitTxPower_);
                }
                if (opticalUnitLaserBiasCurrent_ != 0) {
                    size += CodedOutputStream
                            .computeInt32Size(4, opticalUnitLaserBiasCurrent_);
                }
                if (opticalUnitTemperature_ != 0) {
                    size += CodedOutputStream
                            .computeInt32Size(5, opticalUnitTemperature_);
                }
                if (opticalUnitVoltage_ != 0) {
                    size += CodedOutputStream
                            .computeInt32Size(6, opticalUnitVoltage_);
                }
                if (moduleType_ != 0) {
                    size += CodedOutputStream
                            .computeInt32Size(7, moduleType_);
                }
                if (moduleSubType_ != 0) {
                    size += CodedOutputStream
                            .computeInt32Size(8, moduleSubType_);
                }
                // Unknown fields add their own encoded size, matching the tail that writeTo emits.
                size += unknownFields.getSerializedSize();
                // The result is cached here and returned by the first check on every later call.
                memoizedSize = size;
                return size;
            }

            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof GponPmOntTransceiver)) {
                    // Objects of any other type are handed to the superclass comparison.
                    return super.equals(obj);
                }
                GponPmOntTransceiver other = (GponPmOntTransceiver) obj;

                // Names are compared as decoded Strings, so one message holding the String form
                // and another holding the ByteString form still match.
                if (!getName()
                        .equals(other.getName())) {
                    return false;
                }
                if (getOpticalUnitRxPower()
                        != other.getOpticalUnitRxPower()) {
                    return false;
                }
                if (getOpticalUnitTxPower()
                        != other.getOpticalUnitTxPower()) {
                    return false;
                }
                if (getOpticalUnitLaserBiasCurrent()
                        != other.getOpticalUnitLaserBiasCurrent()) {
                    return false;
                }
                if (getOpticalUnitTemperature()
                        != other.getOpticalUnitTemperature()) {
                    return false;
                }
                if (getOpticalUnitVoltage()
                        != other.getOpticalUnitVoltage()) {
                    return false;
                }
                if (getModuleType()
                        != other.getModuleType()) {
                    return false;
                }
                if (getModuleSubType()
                        != other.getModuleSubType()) {
                    return false;
                }
                // Unknown fields count too, so two messages with identical known fields but
                // different unrecognised bytes are not equal.
                if (!unknownFields.equals(other.unknownFields)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // 0 means not yet computed. A hash that happens to come out as 0 is therefore
                // recomputed on every call, with the same result.
                if (memoizedHashCode != 0) {
                    return memoizedHashCode;
                }
                // Starts from 41 and mixes in the type's descriptor, so equal values in a
                // different message type tend to hash differently.
                int hash = 41;
                hash = (19 * hash) + getDescriptor().hashCode();
                // Each field adds its field number times 37 and then its value times 53. All eight
                // fields are mixed in even when zero, unlike the container, which skips an empty
                // list.
                hash = (37 * hash) + NAME_FIELD_NUMBER;
                hash = (53 * hash) + getName().hashCode();
                hash = (37 * hash) + OPTICAL_UNIT_RX_POWER_FIELD_NUMBER;
                hash = (53 * hash) + getOpticalUnitRxPower();
                hash = (37 * hash) + OPTICAL_UNIT_TX_POWER_FIELD_NUMBER;
                hash = (53 * hash) + getOpticalUnitTxPower();
                hash = (37 * hash) + OPTICAL_UNIT_LASER_BIAS_CURRENT_FIELD_NUMBER;
                hash = (53 * hash) + getOpticalUnitLaserBiasCurrent();
                hash = (37 * hash) + OPTICAL_UNIT_TEMPERATURE_FIELD_NUMBER;
                hash = (53 * hash) + getOpticalUnitTemperature();
                hash = (37 * hash) + OPTICAL_UNIT_VOLTAGE_FIELD_NUMBER;
                hash = (53 * hash) + getOpticalUnitVoltage();
                hash = (37 * hash) + MODULE_TYPE_FIELD_NUMBER;
                hash = (53 * hash) + getModuleType();
                hash = (37 * hash) + MODULE_SUB_TYPE_FIELD_NUMBER;
                hash = (53 * hash) + getModuleSubType();
                // Unknown fields are mixed in last, consistent with equals comparing them.
                hash = (29 * hash) + unknownFields.hashCode();
                memoizedHashCode = hash;
                return hash;
            }

            /**
             * Every parseFrom overload goes through PARSER and so through the streaming
             * constructor. The in-memory forms throw InvalidProtocolBufferException on bad input.
             */
            public static GponPmOntTransceiver parseFrom(
                    ByteBuffer data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static GponPmOntTransceiver parseFrom(
                    ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static GponPmOntTransceiver parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static GponPmOntTransceiver parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static GponPmOntTransceiver parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static GponPmOntTransceiver parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            /**
             * Stream forms go through parseWithIOException, so a read failure of the stream itself
             * surfaces as a plain IOException rather than a protobuf parse error.
             */
            public static GponPmOntTransceiver parseFrom(InputStream input)
                    throws IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input);
            }

            public static GponPmOntTransceiver parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input, extensionRegistry);
            }

            /**
             * The delimited forms first read a varint byte count and then parse exactly that many
             * bytes, so several messages can follow one another on the same stream.
             */
            public static GponPmOntTransceiver parseDelimitedFrom(InputStream input)
                    throws IOException {
                return GeneratedMessageV3
                        .parseDelimitedWithIOException(PARSER, input);
            }

            public static GponPmOntTransceiver parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageV3
                        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            /**
             * Reads from an existing CodedInputStream at its current position; parsing stops at
             * the end of the input or at an end-group tag.
             */
            public static GponPmOntTransceiver parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input);
            }

            public static GponPmOntTransceiver parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input, extensionRegistry);
            }

            @Override
            public Builder newBuilderForType() {
                // Returns a fresh empty builder, the same as newBuilder().
                return newBuilder();
            }

            public static Builder newBuilder() {
                // DEFAULT_INSTANCE.toBuilder() takes the shortcut for the default instance and
                // returns an empty Builder.
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(GponPmOntTransceiver prototype) {
                // Copies the prototype through mergeFrom. Zero or empty fields in the prototype
                // are skipped, which leaves the builder's own defaults, so the result still equals
                // the prototype.
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            @Override
            public Builder toBuilder() {
                // The default instance skips the merge, since merging it would change nothing.
                return this == DEFAULT_INSTANCE
                        ? new Builder() : new Builder().mergeFrom(this);
            }

            @Override
            protected Builder newBuilderForType(
                    BuilderParent parent) {
                // Creates a builder tied to a parent builder, so that edits reach the parent
                // through onChanged.
                Builder builder = new Builder(parent);
                return builder;
            }

            /**
             * Protobuf type {@code com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver}
             */
            public static final class Builder extends
                    GeneratedMessageV3.Builder<Builder> implements
                    // @@protoc_insertion_point(builder_implements:com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver)
                    GponPmOntTransceiverOrBuilder {
                public static final Descriptors.Descriptor
                getDescriptor() {
                    // Same nested-type descriptor the message class returns.
                    return HuaweiGponPmOntTransceivers.internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_GponPmOntTransceiver_descriptor;
                }

                @Override
                protected FieldAccessorTable
                internalGetFieldAccessorTable() {
                    // Binds reflective access to the message class and this Builder on first use.
                    return HuaweiGponPmOntTransceivers.internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_GponPmOntTransceiver_fieldAccessorTable
                            .ensureFieldAccessorsInitialized(
                                    GponPmOntTransceiver.class, Builder.class);
                }

                // Construct using com.huawei.proto.huawei_gpon_pm_ont_transceivers.HuaweiGponPmOntTransceivers.GponPmOntTransceivers.GponPmOntTransceiver.newBuilder()
                private Builder() {
                    // Standalone builder with no parent to notify.
                    maybeForceBuilderInitialization();
                }

                private Builder(
                        BuilderParent parent) {
                    // Nested builder: the superclass keeps the parent so onChanged can notify it.
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    // The body is empty whether or not the flag is set, because this message has
                    // no message-typed fields to wrap in nested builders.
                    if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    }
                }

                @Override
                public Builder clear() {
                    // The superclass resets the unknown fields; the lines below put each known
                    // field back to its default, so the builder then builds a message equal to the
                    // default instance.
                    super.clear();
                    name_ = "";

                    opticalUnitRxPower_ = 0;

                    opticalUnitTxPower_ = 0;

                    opticalUnitLaserBiasCurrent_ = 0;

                    opticalUnitTemperature_ = 0;

                    opticalUnitVoltage_ = 0;

                    moduleType_ = 0;

                    moduleSubType_ = 0;

                    return this;
                }

                @Override
                public Descriptors.Descriptor
                getDescriptorForType() {
                    // Same descriptor as the static getDescriptor above.
                    return HuaweiGponPmOntTransceivers.internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_GponPmOntTransceiver_descriptor;
                }

                @Override
                public GponPmOntTransceiver getDefaultInstanceForType() {
                    // Supplies the shared empty message as the default instance.
                    return GponPmOntTransceiver.getDefaultInstance();
                }

                @Override
                public GponPmOntTransceiver build() {
                    // isInitialized on this message always returns true, so this throw is not
                    // reached and build returns the same result as buildPartial.
                    GponPmOntTransceiver result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public GponPmOntTransceiver buildPartial() {
                    // Copies every field into a new message; name_ is copied as the object itself,
                    // so whichever form it holds, String or ByteString, carries over unchanged.
                    GponPmOntTransceiver result = new GponPmOntTransceiver(this);
                    result.name_ = name_;
                    result.opticalUnitRxPower_ = opticalUnitRxPower_;
                    result.opticalUnitTxPower_ = opticalUnitTxPower_;
                    result.opticalUnitLaserBiasCurrent_ = opticalUnitLaserBiasCurrent_;
                    result.opticalUnitTemperature_ = opticalUnitTemperature_;
                    result.opticalUnitVoltage_ = opticalUnitVoltage_;
                    result.moduleType_ = moduleType_;
                    result.moduleSubType_ = moduleSubType_;
                    onBuilt();
                    return result;
                }

                @Override
                public Builder clone() {
                    // The superclass makes the copy; the cast only restores the concrete type for
                    // chaining.
                    return (Builder) super.clone();
                }

                @Override
                public Builder setField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    // These reflective methods use the superclass logic driven by the accessor
                    // table and narrow the return type, so callers can keep chaining Builder
                    // calls.
                    return (Builder) super.setField(field, value);
                }

                @Override
                public Builder clearField(
                        Descriptors.FieldDescriptor field) {
                    return (Builder) super.clearField(field);
                }

                @Override
                public Builder clearOneof(
                        Descriptors.OneofDescriptor oneof) {
                    return (Builder) super.clearOneof(oneof);
                }

                @Override
                public Builder setRepeatedField(
                        Descriptors.FieldDescriptor field,
                        int index, Object value) {
                    return (Builder) super.setRepeatedField(field, index, value);
                }

                @Override
                public Builder addRepeatedField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return (Builder) super.addRepeatedField(field, value);
                }

                @Override
                public Builder mergeFrom(Message other) {
                    // A message of the same type takes the typed path below; any other Message
                    // goes through the superclass's field-by-field reflective merge.
                    if (other instanceof GponPmOntTransceiver) {
                        return mergeFrom((GponPmOntTransceiver) other);
                    } else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                public Builder mergeFrom(GponPmOntTransceiver other) {
                    // Merging the default instance is a no-op, so the field checks are skipped.
                    if (other == GponPmOntTransceiver.getDefaultInstance()) {
                        return this;
                    }
                    // A non-empty name replaces this builder's name. The raw stored object is
                    // copied, so no re-encoding happens.
                    if (!other.getName().isEmpty()) {
                        name_ = other.name_;
                        onChanged();
                    }
                    // Only nonzero values override. For example, a builder holding rx power 5
                    // merged with a message holding 0 keeps 5, so merge can never reset a field to
                    // zero.
                    if (other.getOpticalUnitRxPower() != 0) {
                        setOpticalUnitRxPower(other.getOpticalUnitRxPower());
                    }
                    if (other.getOpticalUnitTxPower() != 0) {
                        setOpticalUnitTxPower(other.getOpticalUnitTxPower());
                    }
                    if (other.getOpticalUnitLaserBiasCurrent() != 0) {
                        setOpticalUnitLaserBiasCurrent(other.getOpticalUnitLaserBiasCurrent());
                    }
                    if (other.getOpticalUnitTemperature() != 0) {
                        setOpticalUnitTemperature(other.getOpticalUnitTemperature());
                    }
                    if (other.getOpticalUnitVoltage() != 0) {
                        setOpticalUnitVoltage(other.getOpticalUnitVoltage());
                    }
                    if (other.getModuleType() != 0) {
                        setModuleType(other.getModuleType());
                    }
                    if (other.getModuleSubType() != 0) {
                        setModuleSubType(other.getModuleSubType());
                    }
                    // Unknown fields from the other message are merged into this builder's set
                    // rather than replacing it.
                    this.mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                @Override
                public final boolean isInitialized() {
                    // Always true for the builder as well, since no field is required.
                    return true;
                }

                @Override
                public Builder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    // The whole input is parsed into a temporary message, which is then merged
                    // into this builder.
                    GponPmOntTransceiver parsedMessage = null;
                    try {
                        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // On failure the partly read message is taken from the exception;
                        // unwrapIOException rethrows the underlying IOException when one was the
                        // cause.
                        parsedMessage = (GponPmOntTransceiver) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        // Runs in finally, so fields read before a parse error are still merged
                        // into this builder before the exception propagates.
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                /**
                 * Same String-or-ByteString scheme as the message, starting at the empty default.
                 * This field is not volatile.
                 */
                private Object name_ = "";

                /**
                 * <code>string name = 1;</code>
                 */
                @Override
                public String getName() {
                    // Decodes the bytes form and stores the String in its place, so the next call
                    // returns it directly.
                    Object ref = name_;
                    if (!(ref instanceof String)) {
                        ByteString bs =
                                (ByteString) ref;
                        String s = bs.toStringUtf8();
                        name_ = s;
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                /**
                 * <code>string name = 1;</code>
                 */
                @Override
                public ByteString
                getNameBytes() {
                    // Encodes a String once and keeps the bytes for later calls.
                    Object ref = name_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        name_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                /**
                 * <code>string name = 1;</code>
                 */
                public Builder setName(
                        String value) {
                    // Null is rejected; setting "" or calling clearName gives the default, which
                    // writeTo then omits.
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    name_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>string name = 1;</code>
                 */
                public Builder clearName() {

                    // The default instance's name is "", so this restores the unset state that
                    // serializes to nothing.
                    name_ = getDefaultInstance().getName();
                    onChanged();
                    return this;
                }

                /**
                 * <code>string name = 1;</code>
                 */
                public Builder setNameBytes(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Throws if the bytes are not valid UTF-8, so a later getName can always
                    // decode them.
                    checkByteStringIsUtf8(value);

                    name_ = value;
                    onChanged();
                    return this;
                }

                private int opticalUnitRxPower_;

                /**
                 * <code>int32 optical_unit_rx_power = 2 [json_name = "optical-unit-rx-power"];</code>
                 */
                @Override
                public int getOpticalUnitRxPower() {
                    return opticalUnitRxPower_;
                }

                /**
                 * <code>int32 optical_unit_rx_power = 2 [json_name = "optical-unit-rx-power"];</code>
                 */
                public Builder setOpticalUnitRxPower(int value) {

                    // Any int is accepted, negatives included. onChanged tells a parent builder,
                    // when there is one, that this nested builder has changed.
                    opticalUnitRxPower_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>int32 optical_unit_rx_power = 2 [json_name = "optical-unit-rx-power"];</code>
                 */
                public Builder clearOpticalUnitRxPower() {

                    // Resetting to 0 makes writeTo omit the field altogether.
                    opticalUnitRxPower_ = 0;
                    onChanged();
                    return this;
                }

                private int opticalUnitTxPower_;

                /**
                 * <code>int32 optical_unit_tx_power = 3 [json_name = "optical-unit-tx-power"];</code>
                 */
                @Override
                public int getOpticalUnitTxPower() {
                    return opticalUnitTxPower_;
                }

                /**
                 * <code>int32 optical_unit_tx_power = 3 [json_name = "optical-unit-tx-power"];</code>
                 */
                public Builder setOpticalUnitTxPower(int value) {

                    // Stores the value as is; negative values are legal and serialize as 10-byte
                    // varints.
                    opticalUnitTxPower_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>int32 optical_unit_tx_power = 3 [json_name = "optical-unit-tx-power"];</code>
                 */
                public Builder clearOpticalUnitTxPower() {

                    // Back to 0, the default, which writeTo omits.
                    opticalUnitTxPower_ = 0;
                    onChanged();
                    return this;
                }

                private int opticalUnitLaserBiasCurrent_;

                /**
                 * <code>int32 optical_unit_laser_bias_current = 4 [json_name = "optical-unit-laser-bias-current"];</code>
                 */
                @Override
                public int getOpticalUnitLaserBiasCurrent() {
                    return opticalUnitLaserBiasCurrent_;
                }

                /**
                 * <code>int32 optical_unit_laser_bias_current = 4 [json_name = "optical-unit-laser-bias-current"];</code>
                 */
                public Builder setOpticalUnitLaserBiasCurrent(int value) {

                    // Stores the value without range checks; any int is kept as given.
                    opticalUnitLaserBiasCurrent_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>int32 optical_unit_laser_bias_current = 4 [json_name = "optical-unit-laser-bias-current"];</code>
                 */
                public Builder clearOpticalUnitLaserBiasCurrent() {

                    // Back to 0, the default, which writeTo omits.
                    opticalUnitLaserBiasCurrent_ = 0;
                    onChanged();
                    return this;
                }

                private int opticalUnitTemperature_;

                /**
                 * <code>int32 optical_unit_temperature = 5 [json_name = "optical-unit-temperature"];</code>
                 */
                @Override
                public int getOpticalUnitTemperature() {
                    return opticalUnitTemperature_;
                }

                /**
                 * <code>int32 optical_unit_temperature = 5 [json_name = "optical-unit-temperature"];</code>
                 */
                public Builder setOpticalUnitTemperature(int value) {

                    // Stores the value as given; 0 cannot be told apart from unset once
                    // serialized.
                    opticalUnitTemperature_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>int32 optical_unit_temperature = 5 [json_name = "optical-unit-temperature"];</code>
                 */
                public Builder clearOpticalUnitTemperature() {

                    // Back to 0, the default, which writeTo omits.
                    opticalUnitTemperature_ = 0;
                    onChanged();
                    return this;
                }

                private int opticalUnitVoltage_;

                /**
                 * <code>int32 optical_unit_voltage = 6 [json_name = "optical-unit-voltage"];</code>
                 */
                @Override
                public int getOpticalUnitVoltage() {
                    return opticalUnitVoltage_;
                }

                /**
                 * <code>int32 optical_unit_voltage = 6 [json_name = "optical-unit-voltage"];</code>
                 */
                public Builder setOpticalUnitVoltage(int value) {

                    // Stores the value as given and notifies any parent builder.
                    opticalUnitVoltage_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>int32 optical_unit_voltage = 6 [json_name = "optical-unit-voltage"];</code>
                 */
                public Builder clearOpticalUnitVoltage() {

                    // Back to 0, the default, which writeTo omits.
                    opticalUnitVoltage_ = 0;
                    onChanged();
                    return this;
                }

                private int moduleType_;

                /**
                 * <code>int32 module_type = 7 [json_name = "module-type"];</code>
                 */
                @Override
                public int getModuleType() {
                    return moduleType_;
                }

                /**
                 * <code>int32 module_type = 7 [json_name = "module-type"];</code>
                 */
                public Builder setModuleType(int value) {

                    // Stores the value as given; mergeFrom only copies it onward when it is
                    // nonzero.
                    moduleType_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>int32 module_type = 7 [json_name = "module-type"];</code>
                 */
                public Builder clearModuleType() {

                    // Back to 0, the default, which writeTo omits.
                    moduleType_ = 0;
                    onChanged();
                    return this;
                }

                private int moduleSubType_;

                /**
                 * <code>int32 module_sub_type = 8 [json_name = "module-sub-type"];</code>
                 */
                @Override
                public int getModuleSubType() {
                    return moduleSubType_;
                }

                /**
                 * <code>int32 module_sub_type = 8 [json_name = "module-sub-type"];</code>
                 */
                public Builder setModuleSubType(int value) {

                    // Stores the value as given and notifies any parent builder.
                    moduleSubType_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>int32 module_sub_type = 8 [json_name = "module-sub-type"];</code>
                 */
                public Builder clearModuleSubType() {

                    // Back to 0, the default, which writeTo omits.
                    moduleSubType_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public final Builder setUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    // Declared final and delegating to the superclass, so the unknown-field
                    // handling cannot be overridden further.
                    return super.setUnknownFields(unknownFields);
                }

                @Override
                public final Builder mergeUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    // Merges into the existing unknown fields through the superclass;
                    // mergeFrom(GponPmOntTransceiver) relies on this.
                    return super.mergeUnknownFields(unknownFields);
                }


                // @@protoc_insertion_point(builder_scope:com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver)
            }

            // @@protoc_insertion_point(class_scope:com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver)
            private static final GponPmOntTransceiver DEFAULT_INSTANCE;

            static {
                // The shared empty instance: name "" and every int 0, built through the
                // no-argument constructor.
                DEFAULT_INSTANCE = new GponPmOntTransceiver();
            }

            public static GponPmOntTransceiver getDefaultInstance() {
                // Returns the same object every time; mergeFrom and toBuilder compare against it
                // by identity.
                return DEFAULT_INSTANCE;
            }

            private static final Parser<GponPmOntTransceiver>
                    PARSER = new AbstractParser<GponPmOntTransceiver>() {
                @Override
                public GponPmOntTransceiver parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    // Each parse builds a new message through the streaming constructor; a failure
                    // comes back as an exception carrying the partial message.
                    return new GponPmOntTransceiver(input, extensionRegistry);
                }
            };

            public static Parser<GponPmOntTransceiver> parser() {
                // The container's parsing constructor passes this parser to readMessage for each
                // list element.
                return PARSER;
            }

            @Override
            public Parser<GponPmOntTransceiver> getParserForType() {
                // Instance-level access to the same static parser.
                return PARSER;
            }

            @Override
            public GponPmOntTransceiver getDefaultInstanceForType() {
                // Same shared empty instance as getDefaultInstance.
                return DEFAULT_INSTANCE;
            }

        }

        /**
         * Field number of the repeated field, used by hashCode.
         */
        public static final int GPON_PM_ONT_TRANSCEIVER_FIELD_NUMBER = 1;
        /**
         * In a built message this is the shared empty list or a list wrapped as unmodifiable
         * during parsing or buildPartial, and it may be shared with the builder that produced it.
         */
        private List<GponPmOntTransceiver> gponPmOntTransceiver_;

        /**
         * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
         */
        @Override
        public List<GponPmOntTransceiver> getGponPmOntTransceiverList() {
            // Returns the stored list itself, without copying.
            return gponPmOntTransceiver_;
        }

        /**
         * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
         */
        @Override
        public List<? extends GponPmOntTransceiverOrBuilder>
        getGponPmOntTransceiverOrBuilderList() {
            // The same list under the read-only OrBuilder element type; a built message has no
            // nested builders to expose.
            return gponPmOntTransceiver_;
        }

        /**
         * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
         */
        @Override
        public int getGponPmOntTransceiverCount() {
            // 0 for a message parsed with no field-1 entries or built with an empty list.
            return gponPmOntTransceiver_.size();
        }

        /**
         * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
         */
        @Override
        public GponPmOntTransceiver getGponPmOntTransceiver(int index) {
            // An index outside 0 to count - 1 throws IndexOutOfBoundsException from the list.
            return gponPmOntTransceiver_.get(index);
        }

        /**
         * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
         */
        @Override
        public GponPmOntTransceiverOrBuilder getGponPmOntTransceiverOrBuilder(
                int index) {
            // Same element as getGponPmOntTransceiver(index); in a built message each element is a
            // finished message.
            return gponPmOntTransceiver_.get(index);
        }

        /**
         * Cache for isInitialized: -1 means unknown, 1 means true, 0 means false.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            // The elements of the list are not visited here. The first call stores 1 and later
            // calls return at the first check.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Each element is written as its own length-delimited field 1 in list order. An empty
            // list writes nothing, so an empty container serializes to only its unknown fields.
            for (int i = 0; i < gponPmOntTransceiver_.size(); i++) {
                output.writeMessage(1, gponPmOntTransceiver_.get(i));
            }
            // Unknown fields are written last, after the list.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Caching is valid because a built message and its list do not change.
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            for (int i = 0; i < gponPmOntTransceiver_.size(); i++) {
                // Each element costs a 1-byte tag, a varint length and its own size. An element
                // holding only rx power 300 is 3 bytes, so it adds 1 + 1 + 3 = 5.
                size += CodedOutputStream
                        .computeMessageSize(1, gponPmOntTransceiver_.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GponPmOntTransceivers)) {
                return super.equals(obj);
            }
            GponPmOntTransceivers other = (GponPmOntTransceivers) obj;

            // List equality is element by element and in order, so the same entries in a different
            // order make the messages unequal.
            if (!getGponPmOntTransceiverList()
                    .equals(other.getGponPmOntTransceiverList())) {
                return false;
            }
            // Unknown fields must match as well.
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // 0 means not yet computed, so a hash that comes out as 0 is recomputed each time.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // The list is mixed in only when non-empty, so an empty list adds nothing beyond the
            // descriptor and the unknown fields.
            if (getGponPmOntTransceiverCount() > 0) {
                hash = (37 * hash) + GPON_PM_ONT_TRANSCEIVER_FIELD_NUMBER;
                hash = (53 * hash) + getGponPmOntTransceiverList().hashCode();
            }
            // Unknown fields are mixed in last, matching equals.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * All of these go through PARSER; the in-memory forms throw InvalidProtocolBufferException
         * on malformed input.
         */
        public static GponPmOntTransceivers parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GponPmOntTransceivers parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GponPmOntTransceivers parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GponPmOntTransceivers parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GponPmOntTransceivers parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GponPmOntTransceivers parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream forms wrap the parse so that read failures of the stream surface as IOException.
         */
        public static GponPmOntTransceivers parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static GponPmOntTransceivers parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then parses exactly that many bytes, so messages
         * can be packed back to back on one stream.
         */
        public static GponPmOntTransceivers parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static GponPmOntTransceivers parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Parses from the current position of an existing coded stream until the end of the input
         * or an end-group tag.
         */
        public static GponPmOntTransceivers parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static GponPmOntTransceivers parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            // A fresh empty builder, the same as newBuilder().
            return newBuilder();
        }

        public static Builder newBuilder() {
            // The default instance takes the toBuilder shortcut and yields an empty Builder.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GponPmOntTransceivers prototype) {
            // Copies the prototype's list and unknown fields through mergeFrom into an empty
            // builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // The default instance skips the merge, since it has nothing to copy.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            // Builder tied to a parent builder, so that edits propagate upward.
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                // @@protoc_insertion_point(builder_implements:com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers)
                GponPmOntTransceiversOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                // Same descriptor the container message class returns.
                return HuaweiGponPmOntTransceivers.internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                // Binds reflective access to the container class and this Builder on first use.
                return HuaweiGponPmOntTransceivers.internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                GponPmOntTransceivers.class, Builder.class);
            }

            // Construct using com.huawei.proto.huawei_gpon_pm_ont_transceivers.HuaweiGponPmOntTransceivers.GponPmOntTransceivers.newBuilder()
            private Builder() {
                // Standalone builder with no parent.
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                // Nested builder that notifies its parent on change.
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // When the runtime flag is set, the builder switches to field-builder mode at
                // once, so the plain-list paths below are not used for it.
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getGponPmOntTransceiverFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                // Resets the unknown fields through the superclass, then empties the list in
                // whichever storage mode is active.
                super.clear();
                if (gponPmOntTransceiverBuilder_ == null) {
                    // Back to the shared immutable empty list; clearing bit 0x1 ensures the next
                    // add copies into a fresh ArrayList instead of writing into the shared list.
                    gponPmOntTransceiver_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    // In field-builder mode the nested builder empties its own contents.
                    gponPmOntTransceiverBuilder_.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return HuaweiGponPmOntTransceivers.internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_descriptor;
            }

            @Override
            public GponPmOntTransceivers getDefaultInstanceForType() {
                // Supplies the container's shared empty instance.
                return GponPmOntTransceivers.getDefaultInstance();
            }

            @Override
            public GponPmOntTransceivers build() {
                // The result's isInitialized always returns true, so build gives the same result
                // as buildPartial.
                GponPmOntTransceivers result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public GponPmOntTransceivers buildPartial() {
                // The superclass constructor takes the unknown fields; the list is handed over
                // below.
                GponPmOntTransceivers result = new GponPmOntTransceivers(this);
                int from_bitField0_ = bitField0_;
                if (gponPmOntTransceiverBuilder_ == null) {
                    // If this builder owns a mutable list, the list is wrapped as unmodifiable and
                    // ownership is dropped. The built message and the builder then share one list,
                    // and the next builder edit copies it first instead of changing the message.
                    if (((bitField0_ & 0x00000001) != 0)) {
                        gponPmOntTransceiver_ = Collections.unmodifiableList(gponPmOntTransceiver_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    // Without bit 0x1 the list is already immutable, either the empty list or one
                    // adopted from another message, so it is shared as is.
                    result.gponPmOntTransceiver_ = gponPmOntTransceiver_;
                } else {
                    // In field-builder mode the nested builder produces the list of built
                    // elements.
                    result.gponPmOntTransceiver_ = gponPmOntTransceiverBuilder_.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                // The superclass makes the copy; the cast restores the concrete Builder type.
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                // The reflective setters use the superclass logic driven by the accessor table and
                // return this Builder for chaining.
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                // A message of the same type takes the typed merge below; any other Message is
                // merged reflectively by the superclass.
                if (other instanceof GponPmOntTransceivers) {
                    return mergeFrom((GponPmOntTransceivers) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(GponPmOntTransceivers other) {
                // Merging the default instance changes nothing.
                if (other == GponPmOntTransceivers.getDefaultInstance()) {
                    return this;
                }
                // Merging appends the other message's entries; it never replaces or removes
                // existing ones.
                if (gponPmOntTransceiverBuilder_ == null) {
                    if (!other.gponPmOntTransceiver_.isEmpty()) {
                        // If this builder's list is empty, the other message's immutable list is
                        // adopted without copying.
                        if (gponPmOntTransceiver_.isEmpty()) {
                            gponPmOntTransceiver_ = other.gponPmOntTransceiver_;
                            // Bit 0x1 is cleared because the adopted list belongs to the other
                            // message; a later add copies it before changing anything.
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            // Otherwise the list is made mutable and the other entries are
                            // appended in order: this [A] merged with other [B, C] gives [A, B,
                            // C].
                            ensureGponPmOntTransceiverIsMutable();
                            gponPmOntTransceiver_.addAll(other.gponPmOntTransceiver_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.gponPmOntTransceiver_.isEmpty()) {
                        // An empty field builder is discarded so the other list can be adopted
                        // without copying, the same shortcut as in list mode.
                        if (gponPmOntTransceiverBuilder_.isEmpty()) {
                            gponPmOntTransceiverBuilder_.dispose();
                            gponPmOntTransceiverBuilder_ = null;
                            gponPmOntTransceiver_ = other.gponPmOntTransceiver_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            // The field builder is recreated only when the runtime flag demands
                            // it; otherwise the builder stays in plain-list mode.
                            gponPmOntTransceiverBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getGponPmOntTransceiverFieldBuilder() : null;
                        } else {
                            // A non-empty field builder appends the other message's entries after
                            // its own.
                            gponPmOntTransceiverBuilder_.addAllMessages(other.gponPmOntTransceiver_);
                        }
                    }
                }
                // Unknown fields are merged into this builder's set rather than replacing it.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Always true; no field is required.
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                GponPmOntTransceivers parsedMessage = null;
                try {
                    // The full input is parsed into a temporary container, which is then appended
                    // through mergeFrom.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On failure the partial container is taken from the exception, and the
                    // underlying IOException is rethrown when that was the cause.
                    parsedMessage = (GponPmOntTransceivers) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Runs in finally, so entries parsed before an error are still appended before
                    // the exception propagates.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Bit 0x1 set means gponPmOntTransceiver_ is an ArrayList this builder created and may
             * change in place; when clear, the list is shared and immutable.
             */
            private int bitField0_;

            /**
             * Starts as the shared empty list, not owned, so the first add copies it.
             */
            private List<GponPmOntTransceiver> gponPmOntTransceiver_ =
                    Collections.emptyList();

            /**
             * Copy-on-write: the current list is copied into a new ArrayList once and bit 0x1 is
             * set, so later edits in the same builder skip the copy.
             */
            private void ensureGponPmOntTransceiverIsMutable() {
                if (!((bitField0_ & 0x00000001) != 0)) {
                    gponPmOntTransceiver_ = new ArrayList<GponPmOntTransceiver>(gponPmOntTransceiver_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * Null until a nested element builder is first requested. Once created, it holds the
             * elements and gponPmOntTransceiver_ is set to null, so every accessor checks which
             * storage is live.
             */
            private RepeatedFieldBuilderV3<
                    GponPmOntTransceiver, GponPmOntTransceiver.Builder, GponPmOntTransceiverOrBuilder> gponPmOntTransceiverBuilder_;

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            @Override
            public List<GponPmOntTransceiver> getGponPmOntTransceiverList() {
                // In plain-list mode this returns an unmodifiable view that reflects later edits
                // to the builder's list, not a snapshot.
                if (gponPmOntTransceiverBuilder_ == null) {
                    return Collections.unmodifiableList(gponPmOntTransceiver_);
                } else {
                    return gponPmOntTransceiverBuilder_.getMessageList();
                }
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            @Override
            public int getGponPmOntTransceiverCount() {
                // Counts from whichever storage is active.
                if (gponPmOntTransceiverBuilder_ == null) {
                    return gponPmOntTransceiver_.size();
                } else {
                    return gponPmOntTransceiverBuilder_.getCount();
                }
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            @Override
            public GponPmOntTransceiver getGponPmOntTransceiver(int index) {
                // An index outside 0 to count - 1 throws IndexOutOfBoundsException.
                if (gponPmOntTransceiverBuilder_ == null) {
                    return gponPmOntTransceiver_.get(index);
                } else {
                    return gponPmOntTransceiverBuilder_.getMessage(index);
                }
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            public Builder setGponPmOntTransceiver(
                    int index, GponPmOntTransceiver value) {
                if (gponPmOntTransceiverBuilder_ == null) {
                    // A null value is rejected in plain-list mode; in field-builder mode the value
                    // goes to setMessage as is.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Copies a shared list before replacing the element, so a built message that
                    // shares the list is unaffected.
                    ensureGponPmOntTransceiverIsMutable();
                    gponPmOntTransceiver_.set(index, value);
                    onChanged();
                } else {
                    gponPmOntTransceiverBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            public Builder setGponPmOntTransceiver(
                    int index, GponPmOntTransceiver.Builder builderForValue) {
                if (gponPmOntTransceiverBuilder_ == null) {
                    ensureGponPmOntTransceiverIsMutable();
                    // The value builder is built right away, so later changes to that builder do
                    // not reach this list.
                    gponPmOntTransceiver_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    gponPmOntTransceiverBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            public Builder addGponPmOntTransceiver(GponPmOntTransceiver value) {
                if (gponPmOntTransceiverBuilder_ == null) {
                    // A null value is rejected before the list is touched.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Copy-on-write first, then append at the end.
                    ensureGponPmOntTransceiverIsMutable();
                    gponPmOntTransceiver_.add(value);
                    onChanged();
                } else {
                    gponPmOntTransceiverBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            public Builder addGponPmOntTransceiver(
                    int index, GponPmOntTransceiver value) {
                if (gponPmOntTransceiverBuilder_ == null) {
                    // A null value is rejected before the list is touched.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureGponPmOntTransceiverIsMutable();
                    // Inserts at index, shifting later elements; index may range from 0 to the
                    // current size.
                    gponPmOntTransceiver_.add(index, value);
                    onChanged();
                } else {
                    gponPmOntTransceiverBuilder_.addMessage(index, value);
                }
                return this;
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            public Builder addGponPmOntTransceiver(
                    GponPmOntTransceiver.Builder builderForValue) {
                if (gponPmOntTransceiverBuilder_ == null) {
                    ensureGponPmOntTransceiverIsMutable();
                    // Stores a snapshot built from the given builder; later edits to that builder
                    // are not seen.
                    gponPmOntTransceiver_.add(builderForValue.build());
                    onChanged();
                } else {
                    gponPmOntTransceiverBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            public Builder addGponPmOntTransceiver(
                    int index, GponPmOntTransceiver.Builder builderForValue) {
                if (gponPmOntTransceiverBuilder_ == null) {
                    ensureGponPmOntTransceiverIsMutable();
                    // Inserts a snapshot at index; index may range from 0 to the current size.
                    gponPmOntTransceiver_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    gponPmOntTransceiverBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            public Builder addAllGponPmOntTransceiver(
                    Iterable<? extends GponPmOntTransceiver> values) {
                if (gponPmOntTransceiverBuilder_ == null) {
                    ensureGponPmOntTransceiverIsMutable();
                    // The library helper appends the elements of values onto the owned list, in
                    // iteration order.
                    AbstractMessageLite.Builder.addAll(
                            values, gponPmOntTransceiver_);
                    onChanged();
                } else {
                    // In field-builder mode the values are appended as finished messages.
                    gponPmOntTransceiverBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            public Builder clearGponPmOntTransceiver() {
                if (gponPmOntTransceiverBuilder_ == null) {
                    // Returns to the shared empty list without copying and drops ownership, so the
                    // next edit allocates a new list.
                    gponPmOntTransceiver_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                } else {
                    // In field-builder mode the nested builder empties itself.
                    gponPmOntTransceiverBuilder_.clear();
                }
                return this;
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            public Builder removeGponPmOntTransceiver(int index) {
                if (gponPmOntTransceiverBuilder_ == null) {
                    // Copies first if the list is shared, then removes, so a built message sharing
                    // the list keeps the element.
                    ensureGponPmOntTransceiverIsMutable();
                    gponPmOntTransceiver_.remove(index);
                    onChanged();
                } else {
                    // In field-builder mode the element at index is removed from the nested
                    // builder.
                    gponPmOntTransceiverBuilder_.remove(index);
                }
                return this;
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            public GponPmOntTransceiver.Builder getGponPmOntTransceiverBuilder(
                    int index) {
                // Switches this builder to field-builder mode for good; changes made through the
                // returned element builder flow back into this builder.
                return getGponPmOntTransceiverFieldBuilder().getBuilder(index);
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            @Override
            public GponPmOntTransceiverOrBuilder getGponPmOntTransceiverOrBuilder(
                    int index) {
                // Returns the finished element in plain-list mode, or whichever of message or
                // builder the field builder holds.
                if (gponPmOntTransceiverBuilder_ == null) {
                    return gponPmOntTransceiver_.get(index);
                } else {
                    return gponPmOntTransceiverBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            @Override
            public List<? extends GponPmOntTransceiverOrBuilder>
            getGponPmOntTransceiverOrBuilderList() {
                // In field-builder mode, builders already opened are returned in place of their
                // messages.
                if (gponPmOntTransceiverBuilder_ != null) {
                    return gponPmOntTransceiverBuilder_.getMessageOrBuilderList();
                } else {
                    // In plain-list mode, an unmodifiable view of the current list.
                    return Collections.unmodifiableList(gponPmOntTransceiver_);
                }
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            public GponPmOntTransceiver.Builder addGponPmOntTransceiverBuilder() {
                // Adds a default-valued element at the end and returns its builder; this also
                // switches to field-builder mode.
                return getGponPmOntTransceiverFieldBuilder().addBuilder(
                        GponPmOntTransceiver.getDefaultInstance());
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            public GponPmOntTransceiver.Builder addGponPmOntTransceiverBuilder(
                    int index) {
                // Inserts a default-valued element at index and returns its builder, switching to
                // field-builder mode.
                return getGponPmOntTransceiverFieldBuilder().addBuilder(
                        index, GponPmOntTransceiver.getDefaultInstance());
            }

            /**
             * <code>repeated .com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers.GponPmOntTransceiver gpon_pm_ont_transceiver = 1;</code>
             */
            public List<GponPmOntTransceiver.Builder>
            getGponPmOntTransceiverBuilderList() {
                // Every element as a builder, which forces field-builder mode and opens a builder
                // for each element.
                return getGponPmOntTransceiverFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<
                    GponPmOntTransceiver, GponPmOntTransceiver.Builder, GponPmOntTransceiverOrBuilder>
            getGponPmOntTransceiverFieldBuilder() {
                // On first call the current list is handed over together with its ownership bit,
                // the parent for change notices and the builder's clean state.
                if (gponPmOntTransceiverBuilder_ == null) {
                    gponPmOntTransceiverBuilder_ = new RepeatedFieldBuilderV3<
                            GponPmOntTransceiver, GponPmOntTransceiver.Builder, GponPmOntTransceiverOrBuilder>(
                            gponPmOntTransceiver_,
                            ((bitField0_ & 0x00000001) != 0),
                            getParentForChildren(),
                            isClean());
                    // The plain list is dropped so that only one storage is ever live; every
                    // accessor above depends on this when it tests gponPmOntTransceiverBuilder_
                    // for null.
                    gponPmOntTransceiver_ = null;
                }
                return gponPmOntTransceiverBuilder_;
            }

            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Final delegation to the superclass for replacing the unknown fields.
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Final delegation to the superclass; mergeFrom(GponPmOntTransceivers) relies on
                // it to combine unknown fields.
                return super.mergeUnknownFields(unknownFields);
            }


            // @@protoc_insertion_point(builder_scope:com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers)
        }

        // @@protoc_insertion_point(class_scope:com.huawei.proto.huawei_gpon_pm_ont_transceivers.GponPmOntTransceivers)
        private static final GponPmOntTransceivers DEFAULT_INSTANCE;

        static {
            // Shared empty container built through the no-argument constructor, holding the
            // immutable empty list.
            DEFAULT_INSTANCE = new GponPmOntTransceivers();
        }

        public static GponPmOntTransceivers getDefaultInstance() {
            // The same object every time; toBuilder and mergeFrom compare against it by identity.
            return DEFAULT_INSTANCE;
        }

        private static final Parser<GponPmOntTransceivers>
                PARSER = new AbstractParser<GponPmOntTransceivers>() {
            @Override
            public GponPmOntTransceivers parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Each parse builds a new container through the streaming constructor, which also
                // parses every element.
                return new GponPmOntTransceivers(input, extensionRegistry);
            }
        };

        public static Parser<GponPmOntTransceivers> parser() {
            // Static access to the container's parser, used by every parseFrom overload.
            return PARSER;
        }

        @Override
        public Parser<GponPmOntTransceivers> getParserForType() {
            // Instance-level access to the same parser.
            return PARSER;
        }

        @Override
        public GponPmOntTransceivers getDefaultInstanceForType() {
            // Same shared empty instance as getDefaultInstance.
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Set once in the static block below. Both message classes read these descriptors and accessor
     * tables from their getDescriptor and internalGetFieldAccessorTable methods.
     */
    private static final Descriptors.Descriptor
            internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_descriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_fieldAccessorTable;
    private static final Descriptors.Descriptor
            internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_GponPmOntTransceiver_descriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_GponPmOntTransceiver_fieldAccessorTable;

    /**
     * File-level descriptor covering both message types, built in the static block.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // The serialized schema for both messages, split into string literals and passed as is to
        // the library call below.
        String[] descriptorData = {
                "\n6com/huawei/proto/huawei-gpon-pm-ont-t" +
                        "ransceivers.proto\0220com.huawei.proto.huawe" +
                        "i_gpon_pm_ont_transceivers\"\317\004\n\025GponPmO" +
                        "ntTransceivers\022\226\001\n\027gpon_pm_ont_transceiv" +
                        "er\030\001 \003(\0132\\.com.huawei.proto.huawei_gpon_" +
                        "pm_ont_transceivers.GponPmOntTransceivers" +
                        ".GponPmOntTransceiverR\027gpon-pm-ont-trans" +
                        "ceiver\032\234\003\n\024GponPmOntTransceiver\022\022\n\004name" +
                        "\030\001 \001(\tR\004name\0224\n\025optical_unit_rx_power\030\002 " +
                        "\001(\005R\025optical-unit-rx-power\0224\n\025optical_un" +
                        "it_tx_power\030\003 \001(\005R\025optical-unit-tx-power" +
                        "\022H\n\037optical_unit_laser_bias_current\030\004 \001(" +
                        "\005R\037optical-unit-laser-bias-current\022:\n\030op" +
                        "tical_unit_temperature\030\005 \001(\005R\030optical-un" +
                        "it-temperature\0222\n\024optical_unit_voltage\030\006" +
                        " \001(\005R\024optical-unit-voltage\022 \n\013module_typ" +
                        "e\030\007 \001(\005R\013module-type\022(\n\017module_sub_type" +
                        "\030\b \001(\005R\017module-sub-typeb\006proto3"
        };
        // Builds the file descriptor from that data with an empty dependency array, so the schema
        // refers to no other files.
        descriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                        });
        // The container is top-level message type 0 of the file; this lookup is by position, so
        // the order of the types in the schema data matters.
        internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The single name is the camel-case field name; the accessor table combines it with
        // prefixes and suffixes to find methods such as getGponPmOntTransceiverList by reflection.
        internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_descriptor,
                new String[]{"GponPmOntTransceiver",});
        // The transceiver entry is nested type 0 inside the container descriptor, again looked up
        // by position.
        internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_GponPmOntTransceiver_descriptor =
                internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_descriptor
                        .getNestedTypes().get(0);
        // Eight names in field-number order, one per field. Reflective access finds getters and
        // setters by these names, so renaming such a method breaks reflective access to that
        // field.
        internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_GponPmOntTransceiver_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_huawei_proto_huawei_gpon_pm_ont_transceivers_GponPmOntTransceivers_GponPmOntTransceiver_descriptor,
                new String[]{"Name", "OpticalUnitRxPower", "OpticalUnitTxPower", "OpticalUnitLaserBiasCurrent", "OpticalUnitTemperature", "OpticalUnitVoltage", "ModuleType", "ModuleSubType",});
    }

    // @@protoc_insertion_point(outer_class_scope)
}
