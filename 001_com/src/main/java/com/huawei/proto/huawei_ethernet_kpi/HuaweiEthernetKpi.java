/*
 * Defines protocol-buffer message classes for per-port Ethernet counters. An outer
 * EthernetPortKpiRecords message holds an ordered, repeated EthernetPortKpiRecord, and each record
 * carries a name string, twenty 64-bit counters and four 32-bit rate values. Bytes become messages
 * through the static parseFrom methods, which pass a CodedInputStream to a shared PARSER that runs
 * a private constructor reading tag by tag. Messages turn back into bytes through writeTo, whose
 * length getSerializedSize predicts and caches. Built messages never change; edits go through a
 * Builder whose buildPartial copies its fields into a new message. Both classes read schema
 * descriptors and reflection tables that the outer static block builds once.
 */
package com.huawei.proto.huawei_ethernet_kpi;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Holds the two message types together with the schema descriptor and reflection tables they both
 * depend on; the private constructor prevents instances, so every member here is static.
 */
public final class HuaweiEthernetKpi {
  private HuaweiEthernetKpi() {}
  /**
   * The schema declares no extensions, so this method adds nothing to the registry; it exists so
   * callers can register every schema file in the same way.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Accepts the full registry type and forwards to the lite overload above.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // The cast selects the lite overload; without it this call would resolve to this same method
    // and recurse without end.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Read-only view of the record list that both the message and its Builder implement, so code
   * that only reads can accept either one without caring which it holds.
   */
  public interface EthernetPortKpiRecordsOrBuilder extends
      MessageOrBuilder {

    List<EthernetPortKpiRecords.EthernetPortKpiRecord>
        getEthernetPortKpiRecordList();
    EthernetPortKpiRecords.EthernetPortKpiRecord getEthernetPortKpiRecord(int index);
    int getEthernetPortKpiRecordCount();
    List<? extends EthernetPortKpiRecords.EthernetPortKpiRecordOrBuilder>
        getEthernetPortKpiRecordOrBuilderList();
    EthernetPortKpiRecords.EthernetPortKpiRecordOrBuilder getEthernetPortKpiRecordOrBuilder(
        int index);
  }
  /**
   * Immutable message whose only field, number 1, is an ordered list of records; parsing and
   * buildPartial wrap its list unmodifiable, so a built instance can be shared between threads and
   * read without copying.
   */
  public static final class EthernetPortKpiRecords extends
      GeneratedMessageV3 implements
      EthernetPortKpiRecordsOrBuilder {
  private static final long serialVersionUID = 0L;
    /**
     * Used only by buildPartial, which then assigns the record list directly into the new object.
     */
    private EthernetPortKpiRecords(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Starts from the shared immutable empty list; the default instance and the parsing
     * constructor both begin here, and neither may add to this list without first replacing it.
     */
    private EthernetPortKpiRecords() {
      ethernetPortKpiRecord_ = java.util.Collections.emptyList();
    }

    /**
     * Lets the library create a blank instance without reflection on the private constructor; the
     * unused parameter only marks this overload as the library's own.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      return new EthernetPortKpiRecords();
    }

    /**
     * Fields whose numbers this schema does not define are kept here, so reading a message and
     * writing it again carries them through unchanged.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads fields until tag 0, which marks the end of the input, or until the unknown-field
     * handler meets an end-group tag. Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10),
     * meaning a length-prefixed nested record, which the record's own parser decodes. A null
     * registry is rejected before any bytes are read.
     */
    private EthernetPortKpiRecords(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Bit 0x1 of this local tracks whether the list has been swapped for a private ArrayList;
      // until then it is the shared empty list, which must never be added to.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // Allocates on the first record only, so input without records keeps the shared
              // empty list. Example: the tags 10, 10, 0 allocate once, add two records in order
              // and then stop.
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                ethernetPortKpiRecord_ = new java.util.ArrayList<EthernetPortKpiRecord>();
                mutable_bitField0_ |= 0x00000001;
              }
              // Records are appended in wire order, so the list keeps the order in which they were
              // encoded.
              ethernetPortKpiRecord_.add(
                  input.readMessage(EthernetPortKpiRecord.parser(), extensionRegistry));
              break;
            }
            // Tags not listed above are stored in unknownFields; parseUnknownField returns false
            // only for an end-group tag, which ends this message.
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
        // Attaches the partly filled message to the error, so a caller that catches it can still
        // read the records parsed before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // A plain I/O failure is wrapped, so every failure leaves this constructor as
        // InvalidProtocolBufferException carrying the unfinished message.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on failure too, so even the unfinished message handed out with an error already
        // holds an unmodifiable list and frozen unknown fields.
        if (((mutable_bitField0_ & 0x00000001) != 0)) {
          ethernetPortKpiRecord_ = java.util.Collections.unmodifiableList(ethernetPortKpiRecord_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the schema node for this type, which the outer static block builds; reflection and
     * hashCode both read it.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return HuaweiEthernetKpi.internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_descriptor;
    }

    /**
     * Binds reflective get and set calls to this class and its Builder;
     * ensureFieldAccessorsInitialized does that binding lazily on first use and returns the same
     * table afterwards.
     */
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return HuaweiEthernetKpi.internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EthernetPortKpiRecords.class, EthernetPortKpiRecords.Builder.class);
    }

    /**
     * Read-only view of one record that both the message and its Builder implement; every getter
     * returns the field's proto3 default (empty string or zero) when the field was never set.
     */
    public interface EthernetPortKpiRecordOrBuilder extends
        MessageOrBuilder {

      String getName();
      ByteString
          getNameBytes();

      long getPortTxBytes();

      long getPortRxBytes();

      long getPortTxPackets();

      long getPortRxPackets();

      long getPortTxDiscardPackets();

      long getPortRxDiscardPackets();

      long getPortRxAlignmentErrorPackets();

      long getPortTxCrcErrorPackets();

      long getPortRxCrcErrorPackets();

      long getPortTxOversizedPackets();

      long getPortRxOversizedPackets();

      long getPortTxUndersizedPackets();

      long getPortRxUndersizedPackets();

      long getPortTxFragmentPackets();

      long getPortRxFragmentPackets();

      long getPortTxJabberPackets();

      long getPortRxJabberPackets();

      long getPortTxErrorPackets();

      long getPortRxErrorPackets();

      int getPortTxRate();

      int getPortRxRate();

      int getPortTxPeakRate();

      int getPortRxPeakRate();
    }
    /**
     * Immutable message for one named port's counters. Under proto3 rules a zero counter or an
     * empty name is never written, so after a round trip a field explicitly set to zero and a
     * field never set cannot be told apart.
     */
    public static final class EthernetPortKpiRecord extends
        GeneratedMessageV3 implements
        EthernetPortKpiRecordOrBuilder {
    private static final long serialVersionUID = 0L;
      private EthernetPortKpiRecord(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
      }
      /**
       * Java already zeroes the numeric fields, so only the name needs an explicit default, the
       * empty string.
       */
      private EthernetPortKpiRecord() {
        name_ = "";
      }

      @Override
      @SuppressWarnings({"unused"})
      protected Object newInstance(
          UnusedPrivateParameter unused) {
        return new EthernetPortKpiRecord();
      }

      @Override
      public final UnknownFieldSet
      getUnknownFields() {
        return this.unknownFields;
      }
      /**
       * Each case value is the field number shifted left three bits plus the wire type: 10 is
       * field 1 as a length-delimited string, 16 is field 2 as a varint (2 << 3 | 0), and so on up
       * to 192 for field 24 (24 << 3 | 0). When a tag appears twice, the later value overwrites
       * the earlier one, so the last occurrence wins.
       */
      private EthernetPortKpiRecord(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        this();
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields =
            UnknownFieldSet.newBuilder();
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                // Throws InvalidProtocolBufferException on bytes that are not valid UTF-8, so
                // after a successful parse name_ always holds a String that encodes back to the
                // same bytes.
                String s = input.readStringRequireUtf8();

                name_ = s;
                break;
              }
              case 16: {

                // readUInt64 places the raw 64 bits in a signed long, so a counter above
                // 9223372036854775807 reads back negative; Long.toUnsignedString or
                // Long.compareUnsigned handle the full unsigned range.
                portTxBytes_ = input.readUInt64();
                break;
              }
              case 24: {

                portRxBytes_ = input.readUInt64();
                break;
              }
              case 32: {

                portTxPackets_ = input.readUInt64();
                break;
              }
              case 40: {

                portRxPackets_ = input.readUInt64();
                break;
              }
              case 48: {

                portTxDiscardPackets_ = input.readUInt64();
                break;
              }
              case 56: {

                portRxDiscardPackets_ = input.readUInt64();
                break;
              }
              case 64: {

                portRxAlignmentErrorPackets_ = input.readUInt64();
                break;
              }
              case 72: {

                portTxCrcErrorPackets_ = input.readUInt64();
                break;
              }
              case 80: {

                portRxCrcErrorPackets_ = input.readUInt64();
                break;
              }
              case 88: {

                portTxOversizedPackets_ = input.readUInt64();
                break;
              }
              case 96: {

                portRxOversizedPackets_ = input.readUInt64();
                break;
              }
              case 104: {

                portTxUndersizedPackets_ = input.readUInt64();
                break;
              }
              case 112: {

                portRxUndersizedPackets_ = input.readUInt64();
                break;
              }
              case 120: {

                portTxFragmentPackets_ = input.readUInt64();
                break;
              }
              case 128: {

                portRxFragmentPackets_ = input.readUInt64();
                break;
              }
              case 136: {

                portTxJabberPackets_ = input.readUInt64();
                break;
              }
              case 144: {

                portRxJabberPackets_ = input.readUInt64();
                break;
              }
              case 152: {

                portTxErrorPackets_ = input.readUInt64();
                break;
              }
              case 160: {

                portRxErrorPackets_ = input.readUInt64();
                break;
              }
              case 168: {

                // The 32-bit rates are unsigned on the wire but held in an int, so a value above
                // 2147483647 appears negative; Integer.toUnsignedLong recovers it.
                portTxRate_ = input.readUInt32();
                break;
              }
              case 176: {

                portRxRate_ = input.readUInt32();
                break;
              }
              case 184: {

                portTxPeakRate_ = input.readUInt32();
                break;
              }
              case 192: {

                portRxPeakRate_ = input.readUInt32();
                break;
              }
              default: {
                // Unknown tags are stored for the round trip; a false result means an end-group
                // tag was read, which ends this nested message.
                if (!parseUnknownField(
                    input, unknownFields, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Attaches the partly filled record so a caller that catches the error can inspect the
          // fields read before the failure.
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          // Stream failures are wrapped so that every error from this constructor has the same
          // exception type.
          throw new InvalidProtocolBufferException(
              e).setUnfinishedMessage(this);
        } finally {
          // Unknown fields are frozen even when parsing stopped early, so the unfinished message
          // is still consistent.
          this.unknownFields = unknownFields.build();
          makeExtensionsImmutable();
        }
      }
      /**
       * Schema node for the nested record type, at index 0 among the list message's nested types.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return HuaweiEthernetKpi.internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_EthernetPortKpiRecord_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        // Binds reflective access to the record class and its Builder, using the camel-case names
        // registered in the outer static block.
        return HuaweiEthernetKpi.internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_EthernetPortKpiRecord_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                EthernetPortKpiRecord.class, EthernetPortKpiRecord.Builder.class);
      }

      /**
       * Field numbers identify fields on the wire and feed hashCode; each must agree with the case
       * values in the parsing constructor, where the tag is the field number times 8 plus the wire
       * type.
       */
      public static final int NAME_FIELD_NUMBER = 1;
      /**
       * Holds either a String or a ByteString and switches to whichever form was asked for last;
       * it is volatile so that a converted value written by one thread is seen complete by
       * another.
       */
      private volatile Object name_;
      @Override
      public String getName() {
        Object ref = name_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          name_ = s;
          return s;
        }
      }
      @Override
      public ByteString
          getNameBytes() {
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
       * Example tag: field 2 sent as a varint is 2 << 3 = 16, the case value the parsing
       * constructor uses for port-tx-bytes.
       */
      public static final int PORT_TX_BYTES_FIELD_NUMBER = 2;
      private long portTxBytes_;
      @Override
      public long getPortTxBytes() {
        return portTxBytes_;
      }

      public static final int PORT_RX_BYTES_FIELD_NUMBER = 3;
      private long portRxBytes_;
      @Override
      public long getPortRxBytes() {
        return portRxBytes_;
      }

      public static final int PORT_TX_PACKETS_FIELD_NUMBER = 4;
      private long portTxPackets_;
      @Override
      public long getPortTxPackets() {
        return portTxPackets_;
      }

      public static final int PORT_RX_PACKETS_FIELD_NUMBER = 5;
      private long portRxPackets_;
      @Override
      public long getPortRxPackets() {
        return portRxPackets_;
      }

      public static final int PORT_TX_DISCARD_PACKETS_FIELD_NUMBER = 6;
      private long portTxDiscardPackets_;
      @Override
      public long getPortTxDiscardPackets() {
        return portTxDiscardPackets_;
      }

      public static final int PORT_RX_DISCARD_PACKETS_FIELD_NUMBER = 7;
      private long portRxDiscardPackets_;
      @Override
      public long getPortRxDiscardPackets() {
        return portRxDiscardPackets_;
      }

      public static final int PORT_RX_ALIGNMENT_ERROR_PACKETS_FIELD_NUMBER = 8;
      private long portRxAlignmentErrorPackets_;
      @Override
      public long getPortRxAlignmentErrorPackets() {
        return portRxAlignmentErrorPackets_;
      }

      public static final int PORT_TX_CRC_ERROR_PACKETS_FIELD_NUMBER = 9;
      private long portTxCrcErrorPackets_;
      @Override
      public long getPortTxCrcErrorPackets() {
        return portTxCrcErrorPackets_;
      }

      public static final int PORT_RX_CRC_ERROR_PACKETS_FIELD_NUMBER = 10;
      private long portRxCrcErrorPackets_;
      @Override
      public long getPortRxCrcErrorPackets() {
        return portRxCrcErrorPackets_;
      }

      public static final int PORT_TX_OVERSIZED_PACKETS_FIELD_NUMBER = 11;
      private long portTxOversizedPackets_;
      @Override
      public long getPortTxOversizedPackets() {
        return portTxOversizedPackets_;
      }

      public static final int PORT_RX_OVERSIZED_PACKETS_FIELD_NUMBER = 12;
      private long portRxOversizedPackets_;
      @Override
      public long getPortRxOversizedPackets() {
        return portRxOversizedPackets_;
      }

      public static final int PORT_TX_UNDERSIZED_PACKETS_FIELD_NUMBER = 13;
      private long portTxUndersizedPackets_;
      @Override
      public long getPortTxUndersizedPackets() {
        return portTxUndersizedPackets_;
      }

      public static final int PORT_RX_UNDERSIZED_PACKETS_FIELD_NUMBER = 14;
      private long portRxUndersizedPackets_;
      @Override
      public long getPortRxUndersizedPackets() {
        return portRxUndersizedPackets_;
      }

      public static final int PORT_TX_FRAGMENT_PACKETS_FIELD_NUMBER = 15;
      private long portTxFragmentPackets_;
      @Override
      public long getPortTxFragmentPackets() {
        return portTxFragmentPackets_;
      }

      public static final int PORT_RX_FRAGMENT_PACKETS_FIELD_NUMBER = 16;
      private long portRxFragmentPackets_;
      @Override
      public long getPortRxFragmentPackets() {
        return portRxFragmentPackets_;
      }

      public static final int PORT_TX_JABBER_PACKETS_FIELD_NUMBER = 17;
      private long portTxJabberPackets_;
      @Override
      public long getPortTxJabberPackets() {
        return portTxJabberPackets_;
      }

      public static final int PORT_RX_JABBER_PACKETS_FIELD_NUMBER = 18;
      private long portRxJabberPackets_;
      @Override
      public long getPortRxJabberPackets() {
        return portRxJabberPackets_;
      }

      public static final int PORT_TX_ERROR_PACKETS_FIELD_NUMBER = 19;
      private long portTxErrorPackets_;
      @Override
      public long getPortTxErrorPackets() {
        return portTxErrorPackets_;
      }

      public static final int PORT_RX_ERROR_PACKETS_FIELD_NUMBER = 20;
      private long portRxErrorPackets_;
      @Override
      public long getPortRxErrorPackets() {
        return portRxErrorPackets_;
      }

      /**
       * Fields 21 to 24 are unsigned 32-bit varints kept in an int; field 21's tag is 21 << 3 =
       * 168, matching its case in the parsing constructor.
       */
      public static final int PORT_TX_RATE_FIELD_NUMBER = 21;
      private int portTxRate_;
      @Override
      public int getPortTxRate() {
        return portTxRate_;
      }

      public static final int PORT_RX_RATE_FIELD_NUMBER = 22;
      private int portRxRate_;
      @Override
      public int getPortRxRate() {
        return portRxRate_;
      }

      public static final int PORT_TX_PEAK_RATE_FIELD_NUMBER = 23;
      private int portTxPeakRate_;
      @Override
      public int getPortTxPeakRate() {
        return portTxPeakRate_;
      }

      public static final int PORT_RX_PEAK_RATE_FIELD_NUMBER = 24;
      private int portRxPeakRate_;
      @Override
      public int getPortRxPeakRate() {
        return portRxPeakRate_;
      }

      /**
       * Caches the initialization check: -1 means not yet checked, 1 means true and 0 means false.
       * This type has no required fields, so the check always ends with 1.
       */
      private byte memoizedIsInitialized = -1;
      @Override
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
      }

      @Override
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        // Uses the cached byte form to test for emptiness; writeString then writes name_ in
        // whichever form it currently holds.
        if (!getNameBytes().isEmpty()) {
          GeneratedMessageV3.writeString(output, 1, name_);
        }
        if (portTxBytes_ != 0L) {
          output.writeUInt64(2, portTxBytes_);
        }
        if (portRxBytes_ != 0L) {
          output.writeUInt64(3, portRxBytes_);
        }
        if (portTxPackets_ != 0L) {
          output.writeUInt64(4, portTxPackets_);
        }
        if (portRxPackets_ != 0L) {
          output.writeUInt64(5, portRxPackets_);
        }
        if (portTxDiscardPackets_ != 0L) {
          output.writeUInt64(6, portTxDiscardPackets_);
        }
        if (portRxDiscardPackets_ != 0L) {
          output.writeUInt64(7, portRxDiscardPackets_);
        }
        if (portRxAlignmentErrorPackets_ != 0L) {
          output.writeUInt64(8, portRxAlignmentErrorPackets_);
        }
        if (portTxCrcErrorPackets_ != 0L) {
          output.writeUInt64(9, portTxCrcErrorPackets_);
        }
        if (portRxCrcErrorPackets_ != 0L) {
          output.writeUInt64(10, portRxCrcErrorPackets_);
        }
        if (portTxOversizedPackets_ != 0L) {
          output.writeUInt64(11, portTxOversizedPackets_);
        }
        if (portRxOversizedPackets_ != 0L) {
          output.writeUInt64(12, portRxOversizedPackets_);
        }
        if (portTxUndersizedPackets_ != 0L) {
          output.writeUInt64(13, portTxUndersizedPackets_);
        }
        if (portRxUndersizedPackets_ != 0L) {
          output.writeUInt64(14, portRxUndersizedPackets_);
        }
        if (portTxFragmentPackets_ != 0L) {
          output.writeUInt64(15, portTxFragmentPackets_);
        }
        if (portRxFragmentPackets_ != 0L) {
          output.writeUInt64(16, portRxFragmentPackets_);
        }
        if (portTxJabberPackets_ != 0L) {
          output.writeUInt64(17, portTxJabberPackets_);
        }
        if (portRxJabberPackets_ != 0L) {
          output.writeUInt64(18, portRxJabberPackets_);
        }
        if (portTxErrorPackets_ != 0L) {
          output.writeUInt64(19, portTxErrorPackets_);
        }
        if (portRxErrorPackets_ != 0L) {
          output.writeUInt64(20, portRxErrorPackets_);
        }
        // A rate is written only when non-zero; an int that is negative in Java still goes out as
        // its unsigned 32-bit value.
        if (portTxRate_ != 0) {
          output.writeUInt32(21, portTxRate_);
        }
        if (portRxRate_ != 0) {
          output.writeUInt32(22, portRxRate_);
        }
        if (portTxPeakRate_ != 0) {
          output.writeUInt32(23, portTxPeakRate_);
        }
        if (portRxPeakRate_ != 0) {
          output.writeUInt32(24, portRxPeakRate_);
        }
        // Unknown fields go last, after all known fields, so a reader of this schema sees the
        // known fields in number order.
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!getNameBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(1, name_);
        }
        if (portTxBytes_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(2, portTxBytes_);
        }
        if (portRxBytes_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(3, portRxBytes_);
        }
        if (portTxPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(4, portTxPackets_);
        }
        if (portRxPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(5, portRxPackets_);
        }
        if (portTxDiscardPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(6, portTxDiscardPackets_);
        }
        if (portRxDiscardPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(7, portRxDiscardPackets_);
        }
        if (portRxAlignmentErrorPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(8, portRxAlignmentErrorPackets_);
        }
        if (portTxCrcErrorPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(9, portTxCrcErrorPackets_);
        }
        if (portRxCrcErrorPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(10, portRxCrcErrorPackets_);
        }
        if (portTxOversizedPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(11, portTxOversizedPackets_);
        }
        if (portRxOversizedPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(12, portRxOversizedPackets_);
        }
        if (portTxUndersizedPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(13, portTxUndersizedPackets_);
        }
        if (portRxUndersizedPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(14, portRxUndersizedPackets_);
        }
        if (portTxFragmentPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(15, portTxFragmentPackets_);
        }
        if (portRxFragmentPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(16, portRxFragmentPackets_);
        }
        if (portTxJabberPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(17, portTxJabberPackets_);
        }
        if (portRxJabberPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(18, portRxJabberPackets_);
        }
        if (portTxErrorPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(19, portTxErrorPackets_);
        }
        if (portRxErrorPackets_ != 0L) {
          size += CodedOutputStream
            .computeUInt64Size(20, portRxErrorPackets_);
        }
        if (portTxRate_ != 0) {
          size += CodedOutputStream
            .computeUInt32Size(21, portTxRate_);
        }
        if (portRxRate_ != 0) {
          size += CodedOutputStream
            .computeUInt32Size(22, portRxRate_);
        }
        if (portTxPeakRate_ != 0) {
          size += CodedOutputStream
            .computeUInt32Size(23, portTxPeakRate_);
        }
        if (portRxPeakRate_ != 0) {
          size += CodedOutputStream
            .computeUInt32Size(24, portRxPeakRate_);
        }
        // Unknown fields add their own encoded size, which must match what unknownFields.writeTo
        // emits.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
      }

      @Override
      public boolean equals(final Object obj) {
        if (obj == this) {
         return true;
        }
        if (!(obj instanceof EthernetPortKpiRecord)) {
          // The base class compares descriptors and field values reflectively, which covers other
          // message objects of the same type.
          return super.equals(obj);
        }
        EthernetPortKpiRecord other = (EthernetPortKpiRecord) obj;

        if (!getName()
            .equals(other.getName())) return false;
        if (getPortTxBytes()
            != other.getPortTxBytes()) return false;
        if (getPortRxBytes()
            != other.getPortRxBytes()) return false;
        if (getPortTxPackets()
            != other.getPortTxPackets()) return false;
        if (getPortRxPackets()
            != other.getPortRxPackets()) return false;
        if (getPortTxDiscardPackets()
            != other.getPortTxDiscardPackets()) return false;
        if (getPortRxDiscardPackets()
            != other.getPortRxDiscardPackets()) return false;
        if (getPortRxAlignmentErrorPackets()
            != other.getPortRxAlignmentErrorPackets()) return false;
        if (getPortTxCrcErrorPackets()
            != other.getPortTxCrcErrorPackets()) return false;
        if (getPortRxCrcErrorPackets()
            != other.getPortRxCrcErrorPackets()) return false;
        if (getPortTxOversizedPackets()
            != other.getPortTxOversizedPackets()) return false;
        if (getPortRxOversizedPackets()
            != other.getPortRxOversizedPackets()) return false;
        if (getPortTxUndersizedPackets()
            != other.getPortTxUndersizedPackets()) return false;
        if (getPortRxUndersizedPackets()
            != other.getPortRxUndersizedPackets()) return false;
        if (getPortTxFragmentPackets()
            != other.getPortTxFragmentPackets()) return false;
        if (getPortRxFragmentPackets()
            != other.getPortRxFragmentPackets()) return false;
        if (getPortTxJabberPackets()
            != other.getPortTxJabberPackets()) return false;
        if (getPortRxJabberPackets()
            != other.getPortRxJabberPackets()) return false;
        if (getPortTxErrorPackets()
            != other.getPortTxErrorPackets()) return false;
        if (getPortRxErrorPackets()
            != other.getPortRxErrorPackets()) return false;
        if (getPortTxRate()
            != other.getPortTxRate()) return false;
        if (getPortRxRate()
            != other.getPortRxRate()) return false;
        if (getPortTxPeakRate()
            != other.getPortTxPeakRate()) return false;
        if (getPortRxPeakRate()
            != other.getPortRxPeakRate()) return false;
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
      }

      @Override
      public int hashCode() {
        if (memoizedHashCode != 0) {
          return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + NAME_FIELD_NUMBER;
        hash = (53 * hash) + getName().hashCode();
        hash = (37 * hash) + PORT_TX_BYTES_FIELD_NUMBER;
        // Internal.hashLong XORs the high and low 32 bits of the counter into one int, so both
        // halves affect the hash.
        hash = (53 * hash) + Internal.hashLong(
            getPortTxBytes());
        hash = (37 * hash) + PORT_RX_BYTES_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortRxBytes());
        hash = (37 * hash) + PORT_TX_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortTxPackets());
        hash = (37 * hash) + PORT_RX_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortRxPackets());
        hash = (37 * hash) + PORT_TX_DISCARD_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortTxDiscardPackets());
        hash = (37 * hash) + PORT_RX_DISCARD_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortRxDiscardPackets());
        hash = (37 * hash) + PORT_RX_ALIGNMENT_ERROR_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortRxAlignmentErrorPackets());
        hash = (37 * hash) + PORT_TX_CRC_ERROR_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortTxCrcErrorPackets());
        hash = (37 * hash) + PORT_RX_CRC_ERROR_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortRxCrcErrorPackets());
        hash = (37 * hash) + PORT_TX_OVERSIZED_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortTxOversizedPackets());
        hash = (37 * hash) + PORT_RX_OVERSIZED_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortRxOversizedPackets());
        hash = (37 * hash) + PORT_TX_UNDERSIZED_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortTxUndersizedPackets());
        hash = (37 * hash) + PORT_RX_UNDERSIZED_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortRxUndersizedPackets());
        hash = (37 * hash) + PORT_TX_FRAGMENT_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortTxFragmentPackets());
        hash = (37 * hash) + PORT_RX_FRAGMENT_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortRxFragmentPackets());
        hash = (37 * hash) + PORT_TX_JABBER_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortTxJabberPackets());
        hash = (37 * hash) + PORT_RX_JABBER_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortRxJabberPackets());
        hash = (37 * hash) + PORT_TX_ERROR_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortTxErrorPackets());
        hash = (37 * hash) + PORT_RX_ERROR_PACKETS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getPortRxErrorPackets());
        hash = (37 * hash) + PORT_TX_RATE_FIELD_NUMBER;
        // Rates are ints already and are added directly, with no folding step.
        hash = (53 * hash) + getPortTxRate();
        hash = (37 * hash) + PORT_RX_RATE_FIELD_NUMBER;
        hash = (53 * hash) + getPortRxRate();
        hash = (37 * hash) + PORT_TX_PEAK_RATE_FIELD_NUMBER;
        hash = (53 * hash) + getPortTxPeakRate();
        hash = (37 * hash) + PORT_RX_PEAK_RATE_FIELD_NUMBER;
        hash = (53 * hash) + getPortRxPeakRate();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
      }

      public static EthernetPortKpiRecord parseFrom(
          java.nio.ByteBuffer data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static EthernetPortKpiRecord parseFrom(
          java.nio.ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static EthernetPortKpiRecord parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static EthernetPortKpiRecord parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static EthernetPortKpiRecord parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static EthernetPortKpiRecord parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static EthernetPortKpiRecord parseFrom(InputStream input)
          throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
      }
      public static EthernetPortKpiRecord parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
      }
      public static EthernetPortKpiRecord parseDelimitedFrom(InputStream input)
          throws IOException {
        return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input);
      }
      public static EthernetPortKpiRecord parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }
      public static EthernetPortKpiRecord parseFrom(
          CodedInputStream input)
          throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
      }
      public static EthernetPortKpiRecord parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public Builder newBuilderForType() { return newBuilder(); }
      /**
       * Starts from the default instance, which toBuilder turns into a fresh, empty Builder.
       */
      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      /**
       * Copies the prototype's non-default fields and unknown fields into a new builder through
       * the typed mergeFrom.
       */
      public static Builder newBuilder(EthernetPortKpiRecord prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }
      @Override
      public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
      }

      @Override
      protected Builder newBuilderForType(
          BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
      }
      /**
       * Mutable counterpart of a record. Every setter and clearer calls onChanged so that an
       * owning parent builder learns it must rebuild, and buildPartial copies the fields into a
       * new message one by one.
       */
      public static final class Builder extends
          GeneratedMessageV3.Builder<Builder> implements
          EthernetPortKpiRecordOrBuilder {
        public static final Descriptors.Descriptor
            getDescriptor() {
          return HuaweiEthernetKpi.internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_EthernetPortKpiRecord_descriptor;
        }

        @Override
        protected FieldAccessorTable
            internalGetFieldAccessorTable() {
          return HuaweiEthernetKpi.internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_EthernetPortKpiRecord_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                  EthernetPortKpiRecord.class, Builder.class);
        }

        private Builder() {
          maybeForceBuilderInitialization();
        }

        private Builder(
            BuilderParent parent) {
          super(parent);
          maybeForceBuilderInitialization();
        }
        /**
         * The record has no nested message fields, so even when the library forces field builders
         * there is nothing to create here.
         */
        private void maybeForceBuilderInitialization() {
          if (EthernetPortKpiRecord.alwaysUseFieldBuilders) {
          }
        }
        @Override
        public Builder clear() {
          super.clear();
          name_ = "";

          portTxBytes_ = 0L;

          portRxBytes_ = 0L;

          portTxPackets_ = 0L;

          portRxPackets_ = 0L;

          portTxDiscardPackets_ = 0L;

          portRxDiscardPackets_ = 0L;

          portRxAlignmentErrorPackets_ = 0L;

          portTxCrcErrorPackets_ = 0L;

          portRxCrcErrorPackets_ = 0L;

          portTxOversizedPackets_ = 0L;

          portRxOversizedPackets_ = 0L;

          portTxUndersizedPackets_ = 0L;

          portRxUndersizedPackets_ = 0L;

          portTxFragmentPackets_ = 0L;

          portRxFragmentPackets_ = 0L;

          portTxJabberPackets_ = 0L;

          portRxJabberPackets_ = 0L;

          portTxErrorPackets_ = 0L;

          portRxErrorPackets_ = 0L;

          portTxRate_ = 0;

          portRxRate_ = 0;

          portTxPeakRate_ = 0;

          portRxPeakRate_ = 0;

          return this;
        }

        @Override
        public Descriptors.Descriptor
            getDescriptorForType() {
          return HuaweiEthernetKpi.internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_EthernetPortKpiRecord_descriptor;
        }

        @Override
        public EthernetPortKpiRecord getDefaultInstanceForType() {
          return EthernetPortKpiRecord.getDefaultInstance();
        }

        @Override
        public EthernetPortKpiRecord build() {
          EthernetPortKpiRecord result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        @Override
        public EthernetPortKpiRecord buildPartial() {
          EthernetPortKpiRecord result = new EthernetPortKpiRecord(this);
          result.name_ = name_;
          result.portTxBytes_ = portTxBytes_;
          result.portRxBytes_ = portRxBytes_;
          result.portTxPackets_ = portTxPackets_;
          result.portRxPackets_ = portRxPackets_;
          result.portTxDiscardPackets_ = portTxDiscardPackets_;
          result.portRxDiscardPackets_ = portRxDiscardPackets_;
          result.portRxAlignmentErrorPackets_ = portRxAlignmentErrorPackets_;
          result.portTxCrcErrorPackets_ = portTxCrcErrorPackets_;
          result.portRxCrcErrorPackets_ = portRxCrcErrorPackets_;
          result.portTxOversizedPackets_ = portTxOversizedPackets_;
          result.portRxOversizedPackets_ = portRxOversizedPackets_;
          result.portTxUndersizedPackets_ = portTxUndersizedPackets_;
          result.portRxUndersizedPackets_ = portRxUndersizedPackets_;
          result.portTxFragmentPackets_ = portTxFragmentPackets_;
          result.portRxFragmentPackets_ = portRxFragmentPackets_;
          result.portTxJabberPackets_ = portTxJabberPackets_;
          result.portRxJabberPackets_ = portRxJabberPackets_;
          result.portTxErrorPackets_ = portTxErrorPackets_;
          result.portRxErrorPackets_ = portRxErrorPackets_;
          result.portTxRate_ = portTxRate_;
          result.portRxRate_ = portRxRate_;
          result.portTxPeakRate_ = portTxPeakRate_;
          result.portRxPeakRate_ = portRxPeakRate_;
          onBuilt();
          return result;
        }

        @Override
        public Builder clone() {
          return super.clone();
        }
        @Override
        public Builder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
          return super.setField(field, value);
        }
        @Override
        public Builder clearField(
            Descriptors.FieldDescriptor field) {
          return super.clearField(field);
        }
        @Override
        public Builder clearOneof(
            Descriptors.OneofDescriptor oneof) {
          return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
          return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
          return super.addRepeatedField(field, value);
        }
        @Override
        public Builder mergeFrom(Message other) {
          if (other instanceof EthernetPortKpiRecord) {
            return mergeFrom((EthernetPortKpiRecord)other);
          } else {
            super.mergeFrom(other);
            return this;
          }
        }

        /**
         * Proto3 merge: each non-zero or non-empty field of other overwrites this builder's value,
         * and a zero field leaves it unchanged. Example: this has port-tx-bytes 5 and
         * port-rx-bytes 7, other has 9 and 0; the result has 9 and 7. A merge therefore cannot
         * reset a field to zero; the clear methods do that.
         */
        public Builder mergeFrom(EthernetPortKpiRecord other) {
          // The default instance holds only zeros and an empty name, so merging it could change
          // nothing and is skipped.
          if (other == EthernetPortKpiRecord.getDefaultInstance()) return this;
          if (!other.getName().isEmpty()) {
            // Copies the raw field so that whichever form other holds, String or ByteString, is
            // kept without conversion.
            name_ = other.name_;
            onChanged();
          }
          if (other.getPortTxBytes() != 0L) {
            setPortTxBytes(other.getPortTxBytes());
          }
          if (other.getPortRxBytes() != 0L) {
            setPortRxBytes(other.getPortRxBytes());
          }
          if (other.getPortTxPackets() != 0L) {
            setPortTxPackets(other.getPortTxPackets());
          }
          if (other.getPortRxPackets() != 0L) {
            setPortRxPackets(other.getPortRxPackets());
          }
          if (other.getPortTxDiscardPackets() != 0L) {
            setPortTxDiscardPackets(other.getPortTxDiscardPackets());
          }
          if (other.getPortRxDiscardPackets() != 0L) {
            setPortRxDiscardPackets(other.getPortRxDiscardPackets());
          }
          if (other.getPortRxAlignmentErrorPackets() != 0L) {
            setPortRxAlignmentErrorPackets(other.getPortRxAlignmentErrorPackets());
          }
          if (other.getPortTxCrcErrorPackets() != 0L) {
            setPortTxCrcErrorPackets(other.getPortTxCrcErrorPackets());
          }
          if (other.getPortRxCrcErrorPackets() != 0L) {
            setPortRxCrcErrorPackets(other.getPortRxCrcErrorPackets());
          }
          if (other.getPortTxOversizedPackets() != 0L) {
            setPortTxOversizedPackets(other.getPortTxOversizedPackets());
          }
          if (other.getPortRxOversizedPackets() != 0L) {
            setPortRxOversizedPackets(other.getPortRxOversizedPackets());
          }
          if (other.getPortTxUndersizedPackets() != 0L) {
            setPortTxUndersizedPackets(other.getPortTxUndersizedPackets());
          }
          if (other.getPortRxUndersizedPackets() != 0L) {
            setPortRxUndersizedPackets(other.getPortRxUndersizedPackets());
          }
          if (other.getPortTxFragmentPackets() != 0L) {
            setPortTxFragmentPackets(other.getPortTxFragmentPackets());
          }
          if (other.getPortRxFragmentPackets() != 0L) {
            setPortRxFragmentPackets(other.getPortRxFragmentPackets());
          }
          if (other.getPortTxJabberPackets() != 0L) {
            setPortTxJabberPackets(other.getPortTxJabberPackets());
          }
          if (other.getPortRxJabberPackets() != 0L) {
            setPortRxJabberPackets(other.getPortRxJabberPackets());
          }
          if (other.getPortTxErrorPackets() != 0L) {
            setPortTxErrorPackets(other.getPortTxErrorPackets());
          }
          if (other.getPortRxErrorPackets() != 0L) {
            setPortRxErrorPackets(other.getPortRxErrorPackets());
          }
          if (other.getPortTxRate() != 0) {
            setPortTxRate(other.getPortTxRate());
          }
          if (other.getPortRxRate() != 0) {
            setPortRxRate(other.getPortRxRate());
          }
          if (other.getPortTxPeakRate() != 0) {
            setPortTxPeakRate(other.getPortTxPeakRate());
          }
          if (other.getPortRxPeakRate() != 0) {
            setPortRxPeakRate(other.getPortRxPeakRate());
          }
          // Unknown fields are merged by field number; for a number present on both sides, other's
          // values are added to this builder's.
          this.mergeUnknownFields(other.unknownFields);
          onChanged();
          return this;
        }

        @Override
        public final boolean isInitialized() {
          return true;
        }

        @Override
        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          EthernetPortKpiRecord parsedMessage = null;
          try {
            parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            parsedMessage = (EthernetPortKpiRecord) e.getUnfinishedMessage();
            // unwrapIOException rethrows the underlying IOException when the failure came from the
            // stream rather than from malformed bytes.
            throw e.unwrapIOException();
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }

        /**
         * Same String-or-ByteString caching as the message field, but not volatile in the builder.
         */
        private Object name_ = "";
        public String getName() {
          Object ref = name_;
          if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            name_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        public ByteString
            getNameBytes() {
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
         * Rejects null with NullPointerException; any other String, including the empty one, is
         * stored, and an empty name is simply not written.
         */
        public Builder setName(
            String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  
          name_ = value;
          onChanged();
          return this;
        }
        /**
         * The default instance's name is the empty string, so this is equivalent to setting an
         * empty name.
         */
        public Builder clearName() {
          
          name_ = getDefaultInstance().getName();
          onChanged();
          return this;
        }
        public Builder setNameBytes(
            ByteString value) {
          if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
          
          name_ = value;
          onChanged();
          return this;
        }

        /**
         * Counter setters accept any long, negative ones included; on the wire the bits are
         * treated as unsigned, so -1 goes out as the ten-byte varint for 18446744073709551615.
         */
        private long portTxBytes_ ;
        @Override
        public long getPortTxBytes() {
          return portTxBytes_;
        }
        /**
         * Setting 0 has the same effect as clearPortTxBytes: the field is left out when the record
         * is written.
         */
        public Builder setPortTxBytes(long value) {
          
          portTxBytes_ = value;
          onChanged();
          return this;
        }
        /**
         * Each clear method stores the proto3 default and calls onChanged, just as a setter does.
         */
        public Builder clearPortTxBytes() {
          
          portTxBytes_ = 0L;
          onChanged();
          return this;
        }

        private long portRxBytes_ ;
        @Override
        public long getPortRxBytes() {
          return portRxBytes_;
        }
        public Builder setPortRxBytes(long value) {
          
          portRxBytes_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortRxBytes() {
          
          portRxBytes_ = 0L;
          onChanged();
          return this;
        }

        private long portTxPackets_ ;
        @Override
        public long getPortTxPackets() {
          return portTxPackets_;
        }
        public Builder setPortTxPackets(long value) {
          
          portTxPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortTxPackets() {
          
          portTxPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portRxPackets_ ;
        @Override
        public long getPortRxPackets() {
          return portRxPackets_;
        }
        public Builder setPortRxPackets(long value) {
          
          portRxPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortRxPackets() {
          
          portRxPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portTxDiscardPackets_ ;
        @Override
        public long getPortTxDiscardPackets() {
          return portTxDiscardPackets_;
        }
        public Builder setPortTxDiscardPackets(long value) {
          
          portTxDiscardPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortTxDiscardPackets() {
          
          portTxDiscardPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portRxDiscardPackets_ ;
        @Override
        public long getPortRxDiscardPackets() {
          return portRxDiscardPackets_;
        }
        public Builder setPortRxDiscardPackets(long value) {
          
          portRxDiscardPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortRxDiscardPackets() {
          
          portRxDiscardPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portRxAlignmentErrorPackets_ ;
        @Override
        public long getPortRxAlignmentErrorPackets() {
          return portRxAlignmentErrorPackets_;
        }
        public Builder setPortRxAlignmentErrorPackets(long value) {
          
          portRxAlignmentErrorPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortRxAlignmentErrorPackets() {
          
          portRxAlignmentErrorPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portTxCrcErrorPackets_ ;
        @Override
        public long getPortTxCrcErrorPackets() {
          return portTxCrcErrorPackets_;
        }
        public Builder setPortTxCrcErrorPackets(long value) {
          
          portTxCrcErrorPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortTxCrcErrorPackets() {
          
          portTxCrcErrorPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portRxCrcErrorPackets_ ;
        @Override
        public long getPortRxCrcErrorPackets() {
          return portRxCrcErrorPackets_;
        }
        public Builder setPortRxCrcErrorPackets(long value) {
          
          portRxCrcErrorPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortRxCrcErrorPackets() {
          
          portRxCrcErrorPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portTxOversizedPackets_ ;
        @Override
        public long getPortTxOversizedPackets() {
          return portTxOversizedPackets_;
        }
        public Builder setPortTxOversizedPackets(long value) {
          
          portTxOversizedPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortTxOversizedPackets() {
          
          portTxOversizedPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portRxOversizedPackets_ ;
        @Override
        public long getPortRxOversizedPackets() {
          return portRxOversizedPackets_;
        }
        public Builder setPortRxOversizedPackets(long value) {
          
          portRxOversizedPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortRxOversizedPackets() {
          
          portRxOversizedPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portTxUndersizedPackets_ ;
        @Override
        public long getPortTxUndersizedPackets() {
          return portTxUndersizedPackets_;
        }
        public Builder setPortTxUndersizedPackets(long value) {
          
          portTxUndersizedPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortTxUndersizedPackets() {
          
          portTxUndersizedPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portRxUndersizedPackets_ ;
        @Override
        public long getPortRxUndersizedPackets() {
          return portRxUndersizedPackets_;
        }
        public Builder setPortRxUndersizedPackets(long value) {
          
          portRxUndersizedPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortRxUndersizedPackets() {
          
          portRxUndersizedPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portTxFragmentPackets_ ;
        @Override
        public long getPortTxFragmentPackets() {
          return portTxFragmentPackets_;
        }
        public Builder setPortTxFragmentPackets(long value) {
          
          portTxFragmentPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortTxFragmentPackets() {
          
          portTxFragmentPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portRxFragmentPackets_ ;
        @Override
        public long getPortRxFragmentPackets() {
          return portRxFragmentPackets_;
        }
        public Builder setPortRxFragmentPackets(long value) {
          
          portRxFragmentPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortRxFragmentPackets() {
          
          portRxFragmentPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portTxJabberPackets_ ;
        @Override
        public long getPortTxJabberPackets() {
          return portTxJabberPackets_;
        }
        public Builder setPortTxJabberPackets(long value) {
          
          portTxJabberPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortTxJabberPackets() {
          
          portTxJabberPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portRxJabberPackets_ ;
        @Override
        public long getPortRxJabberPackets() {
          return portRxJabberPackets_;
        }
        public Builder setPortRxJabberPackets(long value) {
          
          portRxJabberPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortRxJabberPackets() {
          
          portRxJabberPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portTxErrorPackets_ ;
        @Override
        public long getPortTxErrorPackets() {
          return portTxErrorPackets_;
        }
        public Builder setPortTxErrorPackets(long value) {
          
          portTxErrorPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortTxErrorPackets() {
          
          portTxErrorPackets_ = 0L;
          onChanged();
          return this;
        }

        private long portRxErrorPackets_ ;
        @Override
        public long getPortRxErrorPackets() {
          return portRxErrorPackets_;
        }
        public Builder setPortRxErrorPackets(long value) {
          
          portRxErrorPackets_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortRxErrorPackets() {
          
          portRxErrorPackets_ = 0L;
          onChanged();
          return this;
        }

        /**
         * A negative int is sent as its unsigned 32-bit value; -1 becomes 4294967295 on the wire
         * and takes five varint bytes.
         */
        private int portTxRate_ ;
        @Override
        public int getPortTxRate() {
          return portTxRate_;
        }
        public Builder setPortTxRate(int value) {
          
          portTxRate_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortTxRate() {
          
          portTxRate_ = 0;
          onChanged();
          return this;
        }

        private int portRxRate_ ;
        @Override
        public int getPortRxRate() {
          return portRxRate_;
        }
        public Builder setPortRxRate(int value) {
          
          portRxRate_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortRxRate() {
          
          portRxRate_ = 0;
          onChanged();
          return this;
        }

        private int portTxPeakRate_ ;
        @Override
        public int getPortTxPeakRate() {
          return portTxPeakRate_;
        }
        public Builder setPortTxPeakRate(int value) {
          
          portTxPeakRate_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortTxPeakRate() {
          
          portTxPeakRate_ = 0;
          onChanged();
          return this;
        }

        private int portRxPeakRate_ ;
        @Override
        public int getPortRxPeakRate() {
          return portRxPeakRate_;
        }
        public Builder setPortRxPeakRate(int value) {
          
          portRxPeakRate_ = value;
          onChanged();
          return this;
        }
        public Builder clearPortRxPeakRate() {
          
          portRxPeakRate_ = 0;
          onChanged();
          return this;
        }
        @Override
        public final Builder setUnknownFields(
            final UnknownFieldSet unknownFields) {
          return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
          return super.mergeUnknownFields(unknownFields);
        }


      }

      /**
       * Single shared all-default record; toBuilder, the merge shortcut and
       * getDefaultInstanceForType all compare against or start from this one object.
       */
      private static final EthernetPortKpiRecord DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new EthernetPortKpiRecord();
      }

      public static EthernetPortKpiRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static final Parser<EthernetPortKpiRecord>
          PARSER = new AbstractParser<EthernetPortKpiRecord>() {
        @Override
        public EthernetPortKpiRecord parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new EthernetPortKpiRecord(input, extensionRegistry);
        }
      };

      /**
       * Also used by the list message's parsing constructor to decode each nested record.
       */
      public static Parser<EthernetPortKpiRecord> parser() {
        return PARSER;
      }

      @Override
      public Parser<EthernetPortKpiRecord> getParserForType() {
        return PARSER;
      }

      @Override
      public EthernetPortKpiRecord getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
      }

    }

    public static final int ETHERNET_PORT_KPI_RECORD_FIELD_NUMBER = 1;
    /**
     * Holds either the shared empty list or an unmodifiable list, as set by parsing and
     * buildPartial, so the getters below can hand it out directly.
     */
    private List<EthernetPortKpiRecord> ethernetPortKpiRecord_;
    @Override
    public List<EthernetPortKpiRecord> getEthernetPortKpiRecordList() {
      return ethernetPortKpiRecord_;
    }
    @Override
    public List<? extends EthernetPortKpiRecordOrBuilder>
        getEthernetPortKpiRecordOrBuilderList() {
      return ethernetPortKpiRecord_;
    }
    @Override
    public int getEthernetPortKpiRecordCount() {
      return ethernetPortKpiRecord_.size();
    }
    @Override
    public EthernetPortKpiRecord getEthernetPortKpiRecord(int index) {
      // Index is zero-based, and an index outside 0 to count minus 1 throws
      // IndexOutOfBoundsException from the list.
      return ethernetPortKpiRecord_.get(index);
    }
    @Override
    public EthernetPortKpiRecordOrBuilder getEthernetPortKpiRecordOrBuilder(
        int index) {
      return ethernetPortKpiRecord_.get(index);
    }

    /**
     * Nested records have no required fields either, so no element needs checking and the result
     * always becomes 1.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      for (int i = 0; i < ethernetPortKpiRecord_.size(); i++) {
        output.writeMessage(1, ethernetPortKpiRecord_.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < ethernetPortKpiRecord_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(1, ethernetPortKpiRecord_.get(i));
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
      if (!(obj instanceof EthernetPortKpiRecords)) {
        return super.equals(obj);
      }
      EthernetPortKpiRecords other = (EthernetPortKpiRecords) obj;

      // List equality compares records pairwise in order, so the same records in a different order
      // are not equal.
      if (!getEthernetPortKpiRecordList()
          .equals(other.getEthernetPortKpiRecordList())) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (getEthernetPortKpiRecordCount() > 0) {
        hash = (37 * hash) + ETHERNET_PORT_KPI_RECORD_FIELD_NUMBER;
        hash = (53 * hash) + getEthernetPortKpiRecordList().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static EthernetPortKpiRecords parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EthernetPortKpiRecords parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EthernetPortKpiRecords parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EthernetPortKpiRecords parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EthernetPortKpiRecords parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EthernetPortKpiRecords parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EthernetPortKpiRecords parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EthernetPortKpiRecords parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static EthernetPortKpiRecords parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static EthernetPortKpiRecords parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static EthernetPortKpiRecords parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EthernetPortKpiRecords parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from the default instance, which toBuilder turns into a fresh, empty Builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(EthernetPortKpiRecords prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Keeps the records in one of two forms: a plain list while no per-record builders are needed,
     * or a RepeatedFieldBuilderV3 once a caller asks for them. Only one form is active at a time,
     * and every accessor branches on whether ethernetPortKpiRecordBuilder_ is null.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        EthernetPortKpiRecordsOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return HuaweiEthernetKpi.internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return HuaweiEthernetKpi.internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                EthernetPortKpiRecords.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // alwaysUseFieldBuilders is a library switch that forces the field-builder form from
        // construction onward.
        if (EthernetPortKpiRecords.alwaysUseFieldBuilders) {
          getEthernetPortKpiRecordFieldBuilder();
        }
      }
      @Override
      public Builder clear() {
        super.clear();
        if (ethernetPortKpiRecordBuilder_ == null) {
          ethernetPortKpiRecord_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ethernetPortKpiRecordBuilder_.clear();
        }
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return HuaweiEthernetKpi.internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_descriptor;
      }

      @Override
      public EthernetPortKpiRecords getDefaultInstanceForType() {
        return EthernetPortKpiRecords.getDefaultInstance();
      }

      @Override
      public EthernetPortKpiRecords build() {
        EthernetPortKpiRecords result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public EthernetPortKpiRecords buildPartial() {
        EthernetPortKpiRecords result = new EthernetPortKpiRecords(this);
        int from_bitField0_ = bitField0_;
        if (ethernetPortKpiRecordBuilder_ == null) {
          if (((bitField0_ & 0x00000001) != 0)) {
            ethernetPortKpiRecord_ = java.util.Collections.unmodifiableList(ethernetPortKpiRecord_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.ethernetPortKpiRecord_ = ethernetPortKpiRecord_;
        } else {
          // In field-builder form, the field builder produces the message list from its current
          // records and nested builders.
          result.ethernetPortKpiRecord_ = ethernetPortKpiRecordBuilder_.build();
        }
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof EthernetPortKpiRecords) {
          return mergeFrom((EthernetPortKpiRecords)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Appends other's records after this builder's; records are never merged with each other.
       * When this side is empty, other's unmodifiable list is adopted without copying and the
       * ownership bit is cleared, so a later add copies it first.
       */
      public Builder mergeFrom(EthernetPortKpiRecords other) {
        if (other == EthernetPortKpiRecords.getDefaultInstance()) return this;
        if (ethernetPortKpiRecordBuilder_ == null) {
          if (!other.ethernetPortKpiRecord_.isEmpty()) {
            if (ethernetPortKpiRecord_.isEmpty()) {
              // Adopting the list shares it with other, which works because other's list is never
              // changed after it was built.
              ethernetPortKpiRecord_ = other.ethernetPortKpiRecord_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              ensureEthernetPortKpiRecordIsMutable();
              ethernetPortKpiRecord_.addAll(other.ethernetPortKpiRecord_);
            }
            onChanged();
          }
        } else {
          if (!other.ethernetPortKpiRecord_.isEmpty()) {
            // In field-builder form, an empty field builder is disposed of and replaced by other's
            // list, and is recreated only if the library switch requires it; otherwise other's
            // records are appended to the field builder.
            if (ethernetPortKpiRecordBuilder_.isEmpty()) {
              ethernetPortKpiRecordBuilder_.dispose();
              ethernetPortKpiRecordBuilder_ = null;
              ethernetPortKpiRecord_ = other.ethernetPortKpiRecord_;
              bitField0_ = (bitField0_ & ~0x00000001);
              ethernetPortKpiRecordBuilder_ = 
                EthernetPortKpiRecords.alwaysUseFieldBuilders ?
                   getEthernetPortKpiRecordFieldBuilder() : null;
            } else {
              ethernetPortKpiRecordBuilder_.addAllMessages(other.ethernetPortKpiRecord_);
            }
          }
        }
        // Unknown fields are merged after the records, combining values for numbers that appear on
        // both sides.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        EthernetPortKpiRecords parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (EthernetPortKpiRecords) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0x1 set means ethernetPortKpiRecord_ is an ArrayList this builder owns and may change;
       * clear means the list is shared or immutable and must be copied before any change.
       */
      private int bitField0_;

      private List<EthernetPortKpiRecord> ethernetPortKpiRecord_ =
        java.util.Collections.emptyList();
      /**
       * Copy on write: the first change after a build, merge or clear copies the current elements
       * into a fresh ArrayList, and later changes reuse that copy.
       */
      private void ensureEthernetPortKpiRecordIsMutable() {
        if (!((bitField0_ & 0x00000001) != 0)) {
          ethernetPortKpiRecord_ = new java.util.ArrayList<EthernetPortKpiRecord>(ethernetPortKpiRecord_);
          bitField0_ |= 0x00000001;
         }
      }

      /**
       * Null until a caller needs nested builders; once created, it holds the records and the
       * plain list is no longer used.
       */
      private RepeatedFieldBuilderV3<
          EthernetPortKpiRecord, EthernetPortKpiRecord.Builder, EthernetPortKpiRecordOrBuilder> ethernetPortKpiRecordBuilder_;

      public List<EthernetPortKpiRecord> getEthernetPortKpiRecordList() {
        // List form returns an unmodifiable view, so later changes made through this builder show
        // through it; field-builder form returns the field builder's message list.
        if (ethernetPortKpiRecordBuilder_ == null) {
          return java.util.Collections.unmodifiableList(ethernetPortKpiRecord_);
        } else {
          return ethernetPortKpiRecordBuilder_.getMessageList();
        }
      }
      /**
       * Counts the records in whichever form is active.
       */
      public int getEthernetPortKpiRecordCount() {
        if (ethernetPortKpiRecordBuilder_ == null) {
          return ethernetPortKpiRecord_.size();
        } else {
          return ethernetPortKpiRecordBuilder_.getCount();
        }
      }
      public EthernetPortKpiRecord getEthernetPortKpiRecord(int index) {
        if (ethernetPortKpiRecordBuilder_ == null) {
          return ethernetPortKpiRecord_.get(index);
        } else {
          return ethernetPortKpiRecordBuilder_.getMessage(index);
        }
      }
      public Builder setEthernetPortKpiRecord(
          int index, EthernetPortKpiRecord value) {
        if (ethernetPortKpiRecordBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEthernetPortKpiRecordIsMutable();
          ethernetPortKpiRecord_.set(index, value);
          onChanged();
        } else {
          ethernetPortKpiRecordBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setEthernetPortKpiRecord(
          int index, EthernetPortKpiRecord.Builder builderForValue) {
        if (ethernetPortKpiRecordBuilder_ == null) {
          ensureEthernetPortKpiRecordIsMutable();
          ethernetPortKpiRecord_.set(index, builderForValue.build());
          onChanged();
        } else {
          ethernetPortKpiRecordBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addEthernetPortKpiRecord(EthernetPortKpiRecord value) {
        // Appends at the end; in list form a null value is rejected before the list is copied.
        if (ethernetPortKpiRecordBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEthernetPortKpiRecordIsMutable();
          ethernetPortKpiRecord_.add(value);
          onChanged();
        } else {
          ethernetPortKpiRecordBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addEthernetPortKpiRecord(
          int index, EthernetPortKpiRecord value) {
        if (ethernetPortKpiRecordBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureEthernetPortKpiRecordIsMutable();
          ethernetPortKpiRecord_.add(index, value);
          onChanged();
        } else {
          ethernetPortKpiRecordBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addEthernetPortKpiRecord(
          EthernetPortKpiRecord.Builder builderForValue) {
        if (ethernetPortKpiRecordBuilder_ == null) {
          ensureEthernetPortKpiRecordIsMutable();
          ethernetPortKpiRecord_.add(builderForValue.build());
          onChanged();
        } else {
          ethernetPortKpiRecordBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addEthernetPortKpiRecord(
          int index, EthernetPortKpiRecord.Builder builderForValue) {
        if (ethernetPortKpiRecordBuilder_ == null) {
          ensureEthernetPortKpiRecordIsMutable();
          ethernetPortKpiRecord_.add(index, builderForValue.build());
          onChanged();
        } else {
          ethernetPortKpiRecordBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllEthernetPortKpiRecord(
          Iterable<? extends EthernetPortKpiRecord> values) {
        if (ethernetPortKpiRecordBuilder_ == null) {
          ensureEthernetPortKpiRecordIsMutable();
          AbstractMessageLite.Builder.addAll(
              values, ethernetPortKpiRecord_);
          onChanged();
        } else {
          ethernetPortKpiRecordBuilder_.addAllMessages(values);
        }
        return this;
      }
      public Builder clearEthernetPortKpiRecord() {
        // In list form, drops back to the shared empty list rather than emptying the owned one, so
        // a list already handed to a built message is never touched.
        if (ethernetPortKpiRecordBuilder_ == null) {
          ethernetPortKpiRecord_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          ethernetPortKpiRecordBuilder_.clear();
        }
        return this;
      }
      public Builder removeEthernetPortKpiRecord(int index) {
        // Removes the record at index and shifts later ones down; a bad index throws
        // IndexOutOfBoundsException.
        if (ethernetPortKpiRecordBuilder_ == null) {
          ensureEthernetPortKpiRecordIsMutable();
          ethernetPortKpiRecord_.remove(index);
          onChanged();
        } else {
          ethernetPortKpiRecordBuilder_.remove(index);
        }
        return this;
      }
      public EthernetPortKpiRecord.Builder getEthernetPortKpiRecordBuilder(
          int index) {
        return getEthernetPortKpiRecordFieldBuilder().getBuilder(index);
      }
      public EthernetPortKpiRecordOrBuilder getEthernetPortKpiRecordOrBuilder(
          int index) {
        if (ethernetPortKpiRecordBuilder_ == null) {
          return ethernetPortKpiRecord_.get(index);  } else {
          return ethernetPortKpiRecordBuilder_.getMessageOrBuilder(index);
        }
      }
      public List<? extends EthernetPortKpiRecordOrBuilder>
           getEthernetPortKpiRecordOrBuilderList() {
        if (ethernetPortKpiRecordBuilder_ != null) {
          return ethernetPortKpiRecordBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(ethernetPortKpiRecord_);
        }
      }
      /**
       * Appends a default record and returns its builder; like the other builder accessors, this
       * forces the field-builder form.
       */
      public EthernetPortKpiRecord.Builder addEthernetPortKpiRecordBuilder() {
        return getEthernetPortKpiRecordFieldBuilder().addBuilder(
            EthernetPortKpiRecord.getDefaultInstance());
      }
      /**
       * Inserts a default record at index and returns its builder for editing in place.
       */
      public EthernetPortKpiRecord.Builder addEthernetPortKpiRecordBuilder(
          int index) {
        return getEthernetPortKpiRecordFieldBuilder().addBuilder(
            index, EthernetPortKpiRecord.getDefaultInstance());
      }
      /**
       * Returns builders for all records; editing any of them changes what the next build
       * produces.
       */
      public List<EthernetPortKpiRecord.Builder>
           getEthernetPortKpiRecordBuilderList() {
        return getEthernetPortKpiRecordFieldBuilder().getBuilderList();
      }
      private RepeatedFieldBuilderV3<
          EthernetPortKpiRecord, EthernetPortKpiRecord.Builder, EthernetPortKpiRecordOrBuilder>
          getEthernetPortKpiRecordFieldBuilder() {
        if (ethernetPortKpiRecordBuilder_ == null) {
          ethernetPortKpiRecordBuilder_ = new RepeatedFieldBuilderV3<
              EthernetPortKpiRecord, EthernetPortKpiRecord.Builder, EthernetPortKpiRecordOrBuilder>(
                  ethernetPortKpiRecord_,
                  ((bitField0_ & 0x00000001) != 0),
                  getParentForChildren(),
                  isClean());
          // From here on the plain list is null, which is why every accessor tests the field
          // builder first.
          ethernetPortKpiRecord_ = null;
        }
        return ethernetPortKpiRecordBuilder_;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


    }

    /**
     * Single shared empty message; the merge shortcut and toBuilder compare against this exact
     * object.
     */
    private static final EthernetPortKpiRecords DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new EthernetPortKpiRecords();
    }

    public static EthernetPortKpiRecords getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<EthernetPortKpiRecords>
        PARSER = new AbstractParser<EthernetPortKpiRecords>() {
      @Override
      public EthernetPortKpiRecords parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new EthernetPortKpiRecords(input, extensionRegistry);
      }
    };

    /**
     * Exposes the parser for callers that decode this message as part of their own parsing.
     */
    public static Parser<EthernetPortKpiRecords> parser() {
      return PARSER;
    }

    @Override
    public Parser<EthernetPortKpiRecords> getParserForType() {
      return PARSER;
    }

    @Override
    public EthernetPortKpiRecords getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Schema node and reflection table for the list message, each set once in the static block below
   * and read by the message and its Builder.
   */
  private static final Descriptors.Descriptor
    internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_fieldAccessorTable;
  /**
   * Schema node and reflection table for the nested record type, also set once in the static
   * block.
   */
  private static final Descriptors.Descriptor
    internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_EthernetPortKpiRecord_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_EthernetPortKpiRecord_fieldAccessorTable;

  /**
   * Returns the schema for the whole file; anything reading it outside this class triggers the
   * static block first, so it is never null when returned.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema for the file, split into string chunks and joined at compile time; the
    // escapes are raw byte values, and the text embeds its own lengths, so any edit must keep
    // those lengths consistent.
    String[] descriptorData = {
      "\n*com/huawei/proto/huawei-ethernet-kp"
      + "i.proto\022$com.huawei.proto.huawei_ether"
      + "net_kpi\"\245\013\n\026EthernetPortKpiRecords\022\216\001\n\030"
      + "ethernet_port_kpi_record\030\001 \003(\0132R.com.hu"
      + "awei.proto.huawei_ethernet_kpi.Ethernet"
      + "PortKpiRecords.EthernetPortKpiRecordR\030e"
      + "thernet-port-kpi-record\032\371\t\n\025EthernetPort"
      + "KpiRecord\022\022\n\004name\030\001 \001(\tR\004name\022$\n\rport_tx"
      + "_bytes\030\002 \001(\004R\rport-tx-bytes\022$\n\rport_rx_b"
      + "ytes\030\003 \001(\004R\rport-rx-bytes\022(\n\017port_tx_pa"
      + "ckets\030\004 \001(\004R\017port-tx-packets\022(\n\017port_rx_"
      + "packets\030\005 \001(\004R\017port-rx-packets\0228\n\027port_t"
      + "x_discard_packets\030\006 \001(\004R\027port-tx-discard"
      + "-packets\0228\n\027port_rx_discard_packets\030\007 \001("
      + "\004R\027port-rx-discard-packets\022H\n\037port_rx_al"
      + "ignment_error_packets\030\010 \001(\004R\037port-rx-ali"
      + "gnment-error-packets\022<\n\031port_tx_crc_erro"
      + "r_packets\030\t \001(\004R\031port-tx-crc-error-packe"
      + "ts\022<\n\031port_rx_crc_error_packets\030\n \001(\004R\031p"
      + "ort-rx-crc-error_packets\022<\n\031port_tx_over"
      + "sized_packets\030\013 \001(\004R\031port-tx-oversized-p"
      + "ackets\022<\n\031port_rx_oversized_packets\030\014 \001("
      + "\004R\031port-rx-oversized-packets\022>\n\032port_tx_"
      + "undersized_packets\030\r \001(\004R\032port-tx-unders"
      + "ized-packets\022>\n\032port_rx_undersized_packe"
      + "ts\030\016 \001(\004R\032port-rx-undersized-packets\022:\n\030p"
      + "ort_tx_fragment_packets\030\017 \001(\004R\030port-tx-f"
      + "ragment-packets\022:\n\030port_rx_fragment_pack"
      + "ets\030\020 \001(\004R\030port-rx-fragment-packets\0226\n\026po"
      + "rt_tx_jabber_packets\030\021 \001(\004R\026port-tx-jabb"
      + "er-packets\0226\n\026port_rx_jabber_packets\030\022 \001"
      + "(\004R\026port-rx-jabber-packets\0224\n\025port_tx_err"
      + "or_packets\030\023 \001(\004R\025port-tx-error-packets\022"
      + "4\n\025port_rx_error_packets\030\024 \001(\004R\025port-rx-"
      + "error-packets\022\"\n\014port_tx_rate\030\025 \001(\rR\014por"
      + "t-tx-rate\022\"\n\014port_rx_rate\030\026 \001(\rR\014port-rx"
      + "-rate\022,\n\021port_tx_peak_rate\030\027 \001(\rR\021port-t"
      + "x-peak-rate\022,\n\021port_rx_peak_rate\030\030 \001(\rR\021"
      + "port-rx-peak-rateb\006proto3"
    };
    // Parses the schema with no dependencies on other schema files and links its types together.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Index 0 is the only top-level message type, the record list; the record type is nested at
    // index 0 under it.
    internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_descriptor,
        new String[] { "EthernetPortKpiRecord", });
    internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_EthernetPortKpiRecord_descriptor =
      internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_descriptor.getNestedTypes().get(0);
    // Accessor names are the camel-case field names in field-number order; reflection finds
    // methods such as getX and setX from these names, so their order and spelling must match the
    // fields exactly.
    internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_EthernetPortKpiRecord_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_huawei_proto_huawei_ethernet_kpi_EthernetPortKpiRecords_EthernetPortKpiRecord_descriptor,
        new String[] { "Name", "PortTxBytes", "PortRxBytes", "PortTxPackets", "PortRxPackets", "PortTxDiscardPackets", "PortRxDiscardPackets", "PortRxAlignmentErrorPackets", "PortTxCrcErrorPackets", "PortRxCrcErrorPackets", "PortTxOversizedPackets", "PortRxOversizedPackets", "PortTxUndersizedPackets", "PortRxUndersizedPackets", "PortTxFragmentPackets", "PortRxFragmentPackets", "PortTxJabberPackets", "PortRxJabberPackets", "PortTxErrorPackets", "PortRxErrorPackets", "PortTxRate", "PortRxRate", "PortTxPeakRate", "PortRxPeakRate", });
  }

}
