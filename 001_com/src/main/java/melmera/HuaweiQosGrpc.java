/*
 * Lets callers invoke twenty-two remote calls through client stubs, and lets a server answer them
 * by subclassing one abstract base. Every stub method takes its call's descriptor from a getter,
 * and the async, blocking and future stubs differ only in how the single reply is handed back. On
 * the server side, bindService pairs each descriptor with a MethodHandlers object holding an
 * integer id, and MethodHandlers.invoke switches on that id to call the matching base-class
 * method. The descriptor getters and getServiceDescriptor each cache their result in a volatile
 * static field, filled under a lock on the class object, so client and server paths share one
 * descriptor object per call.
 */
package melmera;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Holds the client stubs, the server base class and the descriptors for the unary RPCs of service
 * "melmera.HuaweiQos". Every RPC takes its own request message and returns Empty. Descriptors
 * are built lazily and shared by client and server code.
 */
public final class HuaweiQosGrpc {

  /**
   * The private constructor keeps the class from being instantiated, so everything is reached
   * through its static members and nested types.
   */
  private HuaweiQosGrpc() {}

  /**
   * Prefix of every full method name, both in the RpcMethod annotations and through
   * generateFullMethodName, and the name given to the ServiceDescriptor. Changing it changes the
   * names sent on the wire, so client and server builds must agree on it.
   */
  public static final String SERVICE_NAME = "melmera.HuaweiQos";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetATMPvcQueueRequest,
      HuaweiQosOuterClass.Empty> getQosResetATMPvcQueueMethod;

  /**
   * The annotation names the method as "melmera.HuaweiQos/QosResetATMPvcQueue". It must match
   * the string passed to generateFullMethodName below, or tools that read the annotation see a
   * different method than the wire uses.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetATMPvcQueue",
      requestType = HuaweiQosOuterClass.QosResetATMPvcQueueRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetATMPvcQueueRequest,
      HuaweiQosOuterClass.Empty> getQosResetATMPvcQueueMethod() {
    // The local copy means the volatile field is read once on the fast path, and the method
    // returns exactly the value it checked even if another thread writes the field between the
    // check and the return.
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetATMPvcQueueRequest, HuaweiQosOuterClass.Empty> getQosResetATMPvcQueueMethod;
    // First check, without the lock: once the descriptor exists, every later call costs one
    // volatile read and returns without synchronizing.
    if ((getQosResetATMPvcQueueMethod = HuaweiQosGrpc.getQosResetATMPvcQueueMethod) == null) {
      // The lock is the class object. Every other getter and getServiceDescriptor use the same
      // lock, so descriptor building is serialized across the class. Java monitors are reentrant,
      // which is what lets getServiceDescriptor call these getters while it already holds this
      // lock.
      synchronized (HuaweiQosGrpc.class) {
        // Second check, under the lock. Two threads can both see null at the first check. Without
        // this re-read, the thread that waited for the lock would build a second descriptor and
        // overwrite the first, and callers could end up holding different instances for the same
        // call.
        if ((getQosResetATMPvcQueueMethod = HuaweiQosGrpc.getQosResetATMPvcQueueMethod) == null) {
          // Builds the descriptor and stores it in the field and the local through one chained
          // assignment. The volatile write happens only after build() returns, so a thread that
          // later reads non-null sees a complete object. The marshallers use each message's
          // default instance to serialize and parse that message type. The schema supplier lets
          // protobuf reflection look this call up by the same short name used in the full method
          // name.
          HuaweiQosGrpc.getQosResetATMPvcQueueMethod = getQosResetATMPvcQueueMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetATMPvcQueueRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetATMPvcQueue"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetATMPvcQueueRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetATMPvcQueue"))
              .build();
        }
      }
    }
    // Non-null on every path: the value was either read non-null from the field or just built
    // under the lock.
    return getQosResetATMPvcQueueMethod;
  }

  /**
   * Cache for the QosResetBdPolicyApply descriptor. It stays null until its getter first runs, and
   * it is volatile for the same publication reason as the field above it.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetBdPolicyApplyRequest,
      HuaweiQosOuterClass.Empty> getQosResetBdPolicyApplyMethod;

  /**
   * requestType and responseType must name the same classes whose default instances feed the
   * marshallers below. The annotation only describes the method; what is actually encoded and
   * decoded is set by the builder.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetBdPolicyApply",
      requestType = HuaweiQosOuterClass.QosResetBdPolicyApplyRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetBdPolicyApplyRequest,
      HuaweiQosOuterClass.Empty> getQosResetBdPolicyApplyMethod() {
    // Same double-checked pattern as the first getter. Only three things change: the type
    // parameters, the short name passed to generateFullMethodName, and the supplier argument. All
    // of them must spell QosResetBdPolicyApply identically.
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetBdPolicyApplyRequest, HuaweiQosOuterClass.Empty> getQosResetBdPolicyApplyMethod;
    if ((getQosResetBdPolicyApplyMethod = HuaweiQosGrpc.getQosResetBdPolicyApplyMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetBdPolicyApplyMethod = HuaweiQosGrpc.getQosResetBdPolicyApplyMethod) == null) {
          // The field and the local share a name, so the field is always written with the
          // class-qualified form. Without the qualifier, the assignment would update only the
          // local and the cache would never fill.
          HuaweiQosGrpc.getQosResetBdPolicyApplyMethod = getQosResetBdPolicyApplyMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetBdPolicyApplyRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetBdPolicyApply"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetBdPolicyApplyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetBdPolicyApply"))
              .build();
        }
      }
    }
    return getQosResetBdPolicyApplyMethod;
  }

  /**
   * Holds the QosResetBdVxlanPolicyApply descriptor once it is first requested, whether from a
   * stub method, the base-class default, bindService or getServiceDescriptor, whichever runs
   * first.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetBdVxlanPolicyApplyRequest,
      HuaweiQosOuterClass.Empty> getQosResetBdVxlanPolicyApplyMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetBdVxlanPolicyApply",
      requestType = HuaweiQosOuterClass.QosResetBdVxlanPolicyApplyRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetBdVxlanPolicyApplyRequest,
      HuaweiQosOuterClass.Empty> getQosResetBdVxlanPolicyApplyMethod() {
    // Declared without an initializer. The assignments inside the two null checks give it a value
    // on every path before the return.
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetBdVxlanPolicyApplyRequest, HuaweiQosOuterClass.Empty> getQosResetBdVxlanPolicyApplyMethod;
    if ((getQosResetBdVxlanPolicyApplyMethod = HuaweiQosGrpc.getQosResetBdVxlanPolicyApplyMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetBdVxlanPolicyApplyMethod = HuaweiQosGrpc.getQosResetBdVxlanPolicyApplyMethod) == null) {
          // setType(UNARY) must agree with the annotation's methodType, and with the unary helpers
          // that ClientCalls and ServerCalls use for this call elsewhere in the class.
          HuaweiQosGrpc.getQosResetBdVxlanPolicyApplyMethod = getQosResetBdVxlanPolicyApplyMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetBdVxlanPolicyApplyRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetBdVxlanPolicyApply"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetBdVxlanPolicyApplyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetBdVxlanPolicyApply"))
              .build();
        }
      }
    }
    return getQosResetBdVxlanPolicyApplyMethod;
  }

  /**
   * Cache for QosResetEvplVxlanPolicyApply. In bindService this descriptor is paired with
   * METHODID_QOS_RESET_EVPL_VXLAN_POLICY_APPLY, whose value is 3.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetEvplVxlanPolicyApplyRequest,
      HuaweiQosOuterClass.Empty> getQosResetEvplVxlanPolicyApplyMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetEvplVxlanPolicyApply",
      requestType = HuaweiQosOuterClass.QosResetEvplVxlanPolicyApplyRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetEvplVxlanPolicyApplyRequest,
      HuaweiQosOuterClass.Empty> getQosResetEvplVxlanPolicyApplyMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetEvplVxlanPolicyApplyRequest, HuaweiQosOuterClass.Empty> getQosResetEvplVxlanPolicyApplyMethod;
    if ((getQosResetEvplVxlanPolicyApplyMethod = HuaweiQosGrpc.getQosResetEvplVxlanPolicyApplyMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetEvplVxlanPolicyApplyMethod = HuaweiQosGrpc.getQosResetEvplVxlanPolicyApplyMethod) == null) {
          // ProtoUtils.marshaller takes a default instance as a prototype: it writes a message's
          // serialized bytes and parses with that instance's parser. The two classes named here
          // therefore fix what this call carries on the wire.
          HuaweiQosGrpc.getQosResetEvplVxlanPolicyApplyMethod = getQosResetEvplVxlanPolicyApplyMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetEvplVxlanPolicyApplyRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetEvplVxlanPolicyApply"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetEvplVxlanPolicyApplyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetEvplVxlanPolicyApply"))
              .build();
        }
      }
    }
    return getQosResetEvplVxlanPolicyApplyMethod;
  }

  /**
   * Cache for QosResetGlobalPolicy. Like every other slot, it is filled at most once while the
   * class stays loaded, because only the guarded assignment below writes it.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetGlobalPolicyRequest,
      HuaweiQosOuterClass.Empty> getQosResetGlobalPolicyMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetGlobalPolicy",
      requestType = HuaweiQosOuterClass.QosResetGlobalPolicyRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetGlobalPolicyRequest,
      HuaweiQosOuterClass.Empty> getQosResetGlobalPolicyMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetGlobalPolicyRequest, HuaweiQosOuterClass.Empty> getQosResetGlobalPolicyMethod;
    if ((getQosResetGlobalPolicyMethod = HuaweiQosGrpc.getQosResetGlobalPolicyMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetGlobalPolicyMethod = HuaweiQosGrpc.getQosResetGlobalPolicyMethod) == null) {
          // setSampledToLocalTracing(true) flags this call for sampling in gRPC's local tracing.
          // It changes nothing about what is sent or received.
          HuaweiQosGrpc.getQosResetGlobalPolicyMethod = getQosResetGlobalPolicyMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetGlobalPolicyRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetGlobalPolicy"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetGlobalPolicyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetGlobalPolicy"))
              .build();
        }
      }
    }
    // The first caller triggers the build, and later calls get the same object.
    // ServerServiceDefinition and getServiceDescriptor therefore see identical descriptor
    // instances for this call.
    return getQosResetGlobalPolicyMethod;
  }

  /**
   * Cache for QosResetHardPipe. It is separate from the QosResetLvHardPipe slot further down; the
   * two names share a suffix but have different request classes and full names.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetHardPipeRequest,
      HuaweiQosOuterClass.Empty> getQosResetHardPipeMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetHardPipe",
      requestType = HuaweiQosOuterClass.QosResetHardPipeRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetHardPipeRequest,
      HuaweiQosOuterClass.Empty> getQosResetHardPipeMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetHardPipeRequest, HuaweiQosOuterClass.Empty> getQosResetHardPipeMethod;
    if ((getQosResetHardPipeMethod = HuaweiQosGrpc.getQosResetHardPipeMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetHardPipeMethod = HuaweiQosGrpc.getQosResetHardPipeMethod) == null) {
          // The supplier is created with the short name QosResetHardPipe. Its getMethodDescriptor
          // later resolves that name inside the file's service, so the name must match the schema
          // exactly, or findMethodByName returns null.
          HuaweiQosGrpc.getQosResetHardPipeMethod = getQosResetHardPipeMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetHardPipeRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetHardPipe"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetHardPipeRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetHardPipe"))
              .build();
        }
      }
    }
    return getQosResetHardPipeMethod;
  }

  /**
   * Cache for QosResetIFGQSt, with an upper-case IF and a trailing St. It is a different call from
   * QosResetIfGQ below, and each has its own request class.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetIFGQStRequest,
      HuaweiQosOuterClass.Empty> getQosResetIFGQStMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetIFGQSt",
      requestType = HuaweiQosOuterClass.QosResetIFGQStRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetIFGQStRequest,
      HuaweiQosOuterClass.Empty> getQosResetIFGQStMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetIFGQStRequest, HuaweiQosOuterClass.Empty> getQosResetIFGQStMethod;
    if ((getQosResetIFGQStMethod = HuaweiQosGrpc.getQosResetIFGQStMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetIFGQStMethod = HuaweiQosGrpc.getQosResetIFGQStMethod) == null) {
          // Method names in the full name are case-sensitive. The string here has to keep the
          // capitalization QosResetIFGQSt exactly, or the server will not find the method under
          // the name the client sends.
          HuaweiQosGrpc.getQosResetIFGQStMethod = getQosResetIFGQStMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetIFGQStRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetIFGQSt"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetIFGQStRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetIFGQSt"))
              .build();
        }
      }
    }
    return getQosResetIFGQStMethod;
  }

  /**
   * Cache for QosResetIfCar. bindService reaches every getter through getServiceDescriptor, so
   * binding the service builds this descriptor even if no client has used it yet.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetIfCarRequest,
      HuaweiQosOuterClass.Empty> getQosResetIfCarMethod;

  /**
   * Tools that read this annotation see a UNARY method taking QosResetIfCarRequest. The builder
   * below sets the same type, and bindService registers the call with asyncUnaryCall, so all three
   * descriptions agree.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetIfCar",
      requestType = HuaweiQosOuterClass.QosResetIfCarRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetIfCarRequest,
      HuaweiQosOuterClass.Empty> getQosResetIfCarMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetIfCarRequest, HuaweiQosOuterClass.Empty> getQosResetIfCarMethod;
    if ((getQosResetIfCarMethod = HuaweiQosGrpc.getQosResetIfCarMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetIfCarMethod = HuaweiQosGrpc.getQosResetIfCarMethod) == null) {
          // Only this guarded assignment writes the field. The second null check makes it run at
          // most once, even when many threads race to the first call.
          HuaweiQosGrpc.getQosResetIfCarMethod = getQosResetIfCarMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetIfCarRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetIfCar"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetIfCarRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetIfCar"))
              .build();
        }
      }
    }
    return getQosResetIfCarMethod;
  }

  /**
   * Cache for QosResetIfGQ, with a mixed-case If and no trailing St, kept apart from the
   * QosResetIFGQSt slot above.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetIfGQRequest,
      HuaweiQosOuterClass.Empty> getQosResetIfGQMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetIfGQ",
      requestType = HuaweiQosOuterClass.QosResetIfGQRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetIfGQRequest,
      HuaweiQosOuterClass.Empty> getQosResetIfGQMethod() {
    // Trace of the locking: threads A and B both read null here. A takes the lock, reads null
    // again, builds and stores the descriptor. B then takes the lock, re-reads the field, finds
    // A's descriptor and skips building. Both return the same instance.
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetIfGQRequest, HuaweiQosOuterClass.Empty> getQosResetIfGQMethod;
    if ((getQosResetIfGQMethod = HuaweiQosGrpc.getQosResetIfGQMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetIfGQMethod = HuaweiQosGrpc.getQosResetIfGQMethod) == null) {
          HuaweiQosGrpc.getQosResetIfGQMethod = getQosResetIfGQMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetIfGQRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetIfGQ"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetIfGQRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetIfGQ"))
              .build();
        }
      }
    }
    return getQosResetIfGQMethod;
  }

  /**
   * Cache for QosResetIfQppb. MethodHandlers routes requests for this call to the server method
   * through id 9.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetIfQppbRequest,
      HuaweiQosOuterClass.Empty> getQosResetIfQppbMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetIfQppb",
      requestType = HuaweiQosOuterClass.QosResetIfQppbRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetIfQppbRequest,
      HuaweiQosOuterClass.Empty> getQosResetIfQppbMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetIfQppbRequest, HuaweiQosOuterClass.Empty> getQosResetIfQppbMethod;
    if ((getQosResetIfQppbMethod = HuaweiQosGrpc.getQosResetIfQppbMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetIfQppbMethod = HuaweiQosGrpc.getQosResetIfQppbMethod) == null) {
          // If building throws, the assignment never happens and the field stays null. A later
          // call therefore retries the build rather than caching a half-made descriptor.
          HuaweiQosGrpc.getQosResetIfQppbMethod = getQosResetIfQppbMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetIfQppbRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetIfQppb"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetIfQppbRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetIfQppb"))
              .build();
        }
      }
    }
    return getQosResetIfQppbMethod;
  }

  /**
   * Cache for QosResetIfSQ, filled by the same guarded build as every other slot.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetIfSQRequest,
      HuaweiQosOuterClass.Empty> getQosResetIfSQMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetIfSQ",
      requestType = HuaweiQosOuterClass.QosResetIfSQRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetIfSQRequest,
      HuaweiQosOuterClass.Empty> getQosResetIfSQMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetIfSQRequest, HuaweiQosOuterClass.Empty> getQosResetIfSQMethod;
    if ((getQosResetIfSQMethod = HuaweiQosGrpc.getQosResetIfSQMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetIfSQMethod = HuaweiQosGrpc.getQosResetIfSQMethod) == null) {
          // generateFullMethodName joins SERVICE_NAME and the short name with a slash. This yields
          // the same string as the annotation's SERVICE_NAME + '/' + "QosResetIfSQ"; the char '/'
          // concatenates as a one-character string.
          HuaweiQosGrpc.getQosResetIfSQMethod = getQosResetIfSQMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetIfSQRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetIfSQ"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetIfSQRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetIfSQ"))
              .build();
        }
      }
    }
    return getQosResetIfSQMethod;
  }

  /**
   * Cache for QosResetLsPortQueue. Several calls here end in PortQueue, and each has its own
   * request class and descriptor, so they cannot stand in for one another.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetLsPortQueueRequest,
      HuaweiQosOuterClass.Empty> getQosResetLsPortQueueMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetLsPortQueue",
      requestType = HuaweiQosOuterClass.QosResetLsPortQueueRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetLsPortQueueRequest,
      HuaweiQosOuterClass.Empty> getQosResetLsPortQueueMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetLsPortQueueRequest, HuaweiQosOuterClass.Empty> getQosResetLsPortQueueMethod;
    if ((getQosResetLsPortQueueMethod = HuaweiQosGrpc.getQosResetLsPortQueueMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetLsPortQueueMethod = HuaweiQosGrpc.getQosResetLsPortQueueMethod) == null) {
          // Each getter creates its own marshaller objects, so no marshaller is shared between two
          // calls' descriptors.
          HuaweiQosGrpc.getQosResetLsPortQueueMethod = getQosResetLsPortQueueMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetLsPortQueueRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetLsPortQueue"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetLsPortQueueRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetLsPortQueue"))
              .build();
        }
      }
    }
    return getQosResetLsPortQueueMethod;
  }

  /**
   * Cache for QosResetLvHardPipe, independent of the QosResetHardPipe slot. Requesting one never
   * builds the other, except through getServiceDescriptor, which builds all of them.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetLvHardPipeRequest,
      HuaweiQosOuterClass.Empty> getQosResetLvHardPipeMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetLvHardPipe",
      requestType = HuaweiQosOuterClass.QosResetLvHardPipeRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetLvHardPipeRequest,
      HuaweiQosOuterClass.Empty> getQosResetLvHardPipeMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetLvHardPipeRequest, HuaweiQosOuterClass.Empty> getQosResetLvHardPipeMethod;
    if ((getQosResetLvHardPipeMethod = HuaweiQosGrpc.getQosResetLvHardPipeMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetLvHardPipeMethod = HuaweiQosGrpc.getQosResetLvHardPipeMethod) == null) {
          // The supplier name, the full-method-name suffix and the annotation all use
          // QosResetLvHardPipe. Renaming the call means changing all three together.
          HuaweiQosGrpc.getQosResetLvHardPipeMethod = getQosResetLvHardPipeMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetLvHardPipeRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetLvHardPipe"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetLvHardPipeRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetLvHardPipe"))
              .build();
        }
      }
    }
    return getQosResetLvHardPipeMethod;
  }

  /**
   * Cache for QosResetPolicyApply, the name without a prefix. The Bd, BdVxlan, EvplVxlan and
   * VpnVxlan forms each keep their own slot and request class.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetPolicyApplyRequest,
      HuaweiQosOuterClass.Empty> getQosResetPolicyApplyMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetPolicyApply",
      requestType = HuaweiQosOuterClass.QosResetPolicyApplyRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetPolicyApplyRequest,
      HuaweiQosOuterClass.Empty> getQosResetPolicyApplyMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetPolicyApplyRequest, HuaweiQosOuterClass.Empty> getQosResetPolicyApplyMethod;
    if ((getQosResetPolicyApplyMethod = HuaweiQosGrpc.getQosResetPolicyApplyMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetPolicyApplyMethod = HuaweiQosGrpc.getQosResetPolicyApplyMethod) == null) {
          // The request marshaller here decodes only QosResetPolicyApplyRequest. The
          // MethodHandlers cast for id 13 relies on exactly this type arriving.
          HuaweiQosGrpc.getQosResetPolicyApplyMethod = getQosResetPolicyApplyMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetPolicyApplyRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetPolicyApply"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetPolicyApplyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetPolicyApply"))
              .build();
        }
      }
    }
    return getQosResetPolicyApplyMethod;
  }

  /**
   * Cache for QosResetPortQueue, separate from the Ls and Slot PortQueue slots.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetPortQueueRequest,
      HuaweiQosOuterClass.Empty> getQosResetPortQueueMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetPortQueue",
      requestType = HuaweiQosOuterClass.QosResetPortQueueRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetPortQueueRequest,
      HuaweiQosOuterClass.Empty> getQosResetPortQueueMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetPortQueueRequest, HuaweiQosOuterClass.Empty> getQosResetPortQueueMethod;
    if ((getQosResetPortQueueMethod = HuaweiQosGrpc.getQosResetPortQueueMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetPortQueueMethod = HuaweiQosGrpc.getQosResetPortQueueMethod) == null) {
          // The builder is typed on QosResetPortQueueRequest and Empty. A stub method that passed
          // a request of another class would not compile against this descriptor.
          HuaweiQosGrpc.getQosResetPortQueueMethod = getQosResetPortQueueMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetPortQueueRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetPortQueue"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetPortQueueRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetPortQueue"))
              .build();
        }
      }
    }
    return getQosResetPortQueueMethod;
  }

  /**
   * Cache for QosResetProUSt.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetProUStRequest,
      HuaweiQosOuterClass.Empty> getQosResetProUStMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetProUSt",
      requestType = HuaweiQosOuterClass.QosResetProUStRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetProUStRequest,
      HuaweiQosOuterClass.Empty> getQosResetProUStMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetProUStRequest, HuaweiQosOuterClass.Empty> getQosResetProUStMethod;
    if ((getQosResetProUStMethod = HuaweiQosGrpc.getQosResetProUStMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetProUStMethod = HuaweiQosGrpc.getQosResetProUStMethod) == null) {
          // Built once under the class lock. The volatile write then makes the descriptor visible
          // to stub threads that never take the lock themselves.
          HuaweiQosGrpc.getQosResetProUStMethod = getQosResetProUStMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetProUStRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetProUSt"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetProUStRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetProUSt"))
              .build();
        }
      }
    }
    return getQosResetProUStMethod;
  }

  /**
   * Cache for QosResetProfile, a descriptor distinct from QosResetProUSt even though the two names
   * sit next to each other.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetProfileRequest,
      HuaweiQosOuterClass.Empty> getQosResetProfileMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetProfile",
      requestType = HuaweiQosOuterClass.QosResetProfileRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetProfileRequest,
      HuaweiQosOuterClass.Empty> getQosResetProfileMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetProfileRequest, HuaweiQosOuterClass.Empty> getQosResetProfileMethod;
    if ((getQosResetProfileMethod = HuaweiQosGrpc.getQosResetProfileMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetProfileMethod = HuaweiQosGrpc.getQosResetProfileMethod) == null) {
          // The supplier stores only the string QosResetProfile. The protobuf method descriptor is
          // looked up when a reflection user asks for it, not when this descriptor is built.
          HuaweiQosGrpc.getQosResetProfileMethod = getQosResetProfileMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetProfileRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetProfile"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetProfileRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetProfile"))
              .build();
        }
      }
    }
    return getQosResetProfileMethod;
  }

  /**
   * Cache for QosResetSlotPortQueue.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetSlotPortQueueRequest,
      HuaweiQosOuterClass.Empty> getQosResetSlotPortQueueMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetSlotPortQueue",
      requestType = HuaweiQosOuterClass.QosResetSlotPortQueueRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetSlotPortQueueRequest,
      HuaweiQosOuterClass.Empty> getQosResetSlotPortQueueMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetSlotPortQueueRequest, HuaweiQosOuterClass.Empty> getQosResetSlotPortQueueMethod;
    if ((getQosResetSlotPortQueueMethod = HuaweiQosGrpc.getQosResetSlotPortQueueMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetSlotPortQueueMethod = HuaweiQosGrpc.getQosResetSlotPortQueueMethod) == null) {
          // The type, name, marshallers and supplier are the same recipe used for every call in
          // the class. Only the message class and the short name differ.
          HuaweiQosGrpc.getQosResetSlotPortQueueMethod = getQosResetSlotPortQueueMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetSlotPortQueueRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetSlotPortQueue"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetSlotPortQueueRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetSlotPortQueue"))
              .build();
        }
      }
    }
    return getQosResetSlotPortQueueMethod;
  }

  /**
   * Cache for QosResetSlotVOQSt.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetSlotVOQStRequest,
      HuaweiQosOuterClass.Empty> getQosResetSlotVOQStMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetSlotVOQSt",
      requestType = HuaweiQosOuterClass.QosResetSlotVOQStRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetSlotVOQStRequest,
      HuaweiQosOuterClass.Empty> getQosResetSlotVOQStMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetSlotVOQStRequest, HuaweiQosOuterClass.Empty> getQosResetSlotVOQStMethod;
    if ((getQosResetSlotVOQStMethod = HuaweiQosGrpc.getQosResetSlotVOQStMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetSlotVOQStMethod = HuaweiQosGrpc.getQosResetSlotVOQStMethod) == null) {
          // The short name appears twice here, in generateFullMethodName and in the supplier. A
          // mismatch between them would leave reflection pointing at a different method, or at
          // none.
          HuaweiQosGrpc.getQosResetSlotVOQStMethod = getQosResetSlotVOQStMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetSlotVOQStRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetSlotVOQSt"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetSlotVOQStRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetSlotVOQSt"))
              .build();
        }
      }
    }
    return getQosResetSlotVOQStMethod;
  }

  /**
   * Cache for QosResetSubPortQSt.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetSubPortQStRequest,
      HuaweiQosOuterClass.Empty> getQosResetSubPortQStMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetSubPortQSt",
      requestType = HuaweiQosOuterClass.QosResetSubPortQStRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetSubPortQStRequest,
      HuaweiQosOuterClass.Empty> getQosResetSubPortQStMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetSubPortQStRequest, HuaweiQosOuterClass.Empty> getQosResetSubPortQStMethod;
    if ((getQosResetSubPortQStMethod = HuaweiQosGrpc.getQosResetSubPortQStMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetSubPortQStMethod = HuaweiQosGrpc.getQosResetSubPortQStMethod) == null) {
          // Client stubs and the server handler both obtain this same object, so the client's
          // request marshaller and the server's request parser come from one definition.
          HuaweiQosGrpc.getQosResetSubPortQStMethod = getQosResetSubPortQStMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetSubPortQStRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetSubPortQSt"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetSubPortQStRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetSubPortQSt"))
              .build();
        }
      }
    }
    return getQosResetSubPortQStMethod;
  }

  /**
   * Cache for QosResetVniGQ.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetVniGQRequest,
      HuaweiQosOuterClass.Empty> getQosResetVniGQMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetVniGQ",
      requestType = HuaweiQosOuterClass.QosResetVniGQRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetVniGQRequest,
      HuaweiQosOuterClass.Empty> getQosResetVniGQMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetVniGQRequest, HuaweiQosOuterClass.Empty> getQosResetVniGQMethod;
    if ((getQosResetVniGQMethod = HuaweiQosGrpc.getQosResetVniGQMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetVniGQMethod = HuaweiQosGrpc.getQosResetVniGQMethod) == null) {
          // The name string is case-sensitive and must read QosResetVniGQ exactly, matching the
          // annotation above.
          HuaweiQosGrpc.getQosResetVniGQMethod = getQosResetVniGQMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetVniGQRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetVniGQ"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetVniGQRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetVniGQ"))
              .build();
        }
      }
    }
    return getQosResetVniGQMethod;
  }

  /**
   * Cache for QosResetVpnVxlanPolicyApply, the last of the twenty-two slots. Its id in
   * MethodHandlers is 21.
   */
  private static volatile io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetVpnVxlanPolicyApplyRequest,
      HuaweiQosOuterClass.Empty> getQosResetVpnVxlanPolicyApplyMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QosResetVpnVxlanPolicyApply",
      requestType = HuaweiQosOuterClass.QosResetVpnVxlanPolicyApplyRequest.class,
      responseType = HuaweiQosOuterClass.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetVpnVxlanPolicyApplyRequest,
      HuaweiQosOuterClass.Empty> getQosResetVpnVxlanPolicyApplyMethod() {
    io.grpc.MethodDescriptor<HuaweiQosOuterClass.QosResetVpnVxlanPolicyApplyRequest, HuaweiQosOuterClass.Empty> getQosResetVpnVxlanPolicyApplyMethod;
    if ((getQosResetVpnVxlanPolicyApplyMethod = HuaweiQosGrpc.getQosResetVpnVxlanPolicyApplyMethod) == null) {
      synchronized (HuaweiQosGrpc.class) {
        if ((getQosResetVpnVxlanPolicyApplyMethod = HuaweiQosGrpc.getQosResetVpnVxlanPolicyApplyMethod) == null) {
          // Built with the same guarded recipe. getServiceDescriptor adds this descriptor last,
          // matching its position in bindService.
          HuaweiQosGrpc.getQosResetVpnVxlanPolicyApplyMethod = getQosResetVpnVxlanPolicyApplyMethod =
              io.grpc.MethodDescriptor.<HuaweiQosOuterClass.QosResetVpnVxlanPolicyApplyRequest, HuaweiQosOuterClass.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QosResetVpnVxlanPolicyApply"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.QosResetVpnVxlanPolicyApplyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  HuaweiQosOuterClass.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new HuaweiQosMethodDescriptorSupplier("QosResetVpnVxlanPolicyApply"))
              .build();
        }
      }
    }
    // Returns the cached instance, or the one just built. In both cases it is the object that
    // bindService registers for this call.
    return getQosResetVpnVxlanPolicyApplyMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static HuaweiQosStub newStub(io.grpc.Channel channel) {
    // The anonymous factory is what AbstractStub.newStub uses to create the first stub, with
    // default call options. It is a separate path from the stub's own build(), which makes copies
    // when options are changed later.
    io.grpc.stub.AbstractStub.StubFactory<HuaweiQosStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<HuaweiQosStub>() {
        @java.lang.Override
        public HuaweiQosStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new HuaweiQosStub(channel, callOptions);
        }
      };
    // The returned stub holds the channel but opens nothing yet; each method call creates a fresh
    // ClientCall on that channel.
    return HuaweiQosStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static HuaweiQosBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern as newStub, producing the blocking flavour that waits on the caller's
    // thread.
    io.grpc.stub.AbstractStub.StubFactory<HuaweiQosBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<HuaweiQosBlockingStub>() {
        @java.lang.Override
        public HuaweiQosBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new HuaweiQosBlockingStub(channel, callOptions);
        }
      };
    // One channel can back stubs of all three kinds at once, since stubs hold no per-call state of
    // their own.
    return HuaweiQosBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static HuaweiQosFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // The factory produces the future-returning flavour. Its methods hand back a ListenableFuture
    // instead of taking an observer.
    io.grpc.stub.AbstractStub.StubFactory<HuaweiQosFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<HuaweiQosFutureStub>() {
        @java.lang.Override
        public HuaweiQosFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new HuaweiQosFutureStub(channel, callOptions);
        }
      };
    // As with the other factories, call options start at their defaults. Deadlines and similar
    // settings are applied to the returned stub through its with-methods.
    return HuaweiQosFutureStub.newStub(factory, channel);
  }

  /**
   * A server extends this class, overrides the calls it supports and registers the instance.
   * bindService is final, so a subclass can change what each call does but not how calls are
   * routed to these methods.
   */
  public static abstract class HuaweiQosImplBase implements io.grpc.BindableService {

    /**
     * Default for any call the subclass does not override. asyncUnimplementedUnaryCall finishes
     * the call with status UNIMPLEMENTED, so the client gets an answer instead of waiting.
     */
    public void qosResetATMPvcQueue(HuaweiQosOuterClass.QosResetATMPvcQueueRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetATMPvcQueueMethod(), responseObserver);
    }

    /**
     * Overrides receive the already-decoded request. They must finish the call exactly once,
     * either with onNext(Empty) then onCompleted, or with onError.
     */
    public void qosResetBdPolicyApply(HuaweiQosOuterClass.QosResetBdPolicyApplyRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetBdPolicyApplyMethod(), responseObserver);
    }

    /**
     * The request parameter is ignored by the default. Only the descriptor is used, to name the
     * method in the UNIMPLEMENTED status.
     */
    public void qosResetBdVxlanPolicyApply(HuaweiQosOuterClass.QosResetBdVxlanPolicyApplyRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetBdVxlanPolicyApplyMethod(), responseObserver);
    }

    /**
     * Overriding one call leaves all the others on this UNIMPLEMENTED default; there is no shared
     * fallback to change.
     */
    public void qosResetEvplVxlanPolicyApply(HuaweiQosOuterClass.QosResetEvplVxlanPolicyApplyRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetEvplVxlanPolicyApplyMethod(), responseObserver);
    }

    /**
     * A subclass may finish the call on another thread after this method returns. The call stays
     * open until the observer is completed or failed.
     */
    public void qosResetGlobalPolicy(HuaweiQosOuterClass.QosResetGlobalPolicyRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetGlobalPolicyMethod(), responseObserver);
    }

    /**
     * Calls its descriptor getter, so an UNIMPLEMENTED reply can be the first thing that builds
     * this descriptor, though bindService normally builds it earlier.
     */
    public void qosResetHardPipe(HuaweiQosOuterClass.QosResetHardPipeRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetHardPipeMethod(), responseObserver);
    }

    /**
     * Default for QosResetIFGQSt. It is a separate method from qosResetIfGQ below, because Java
     * method names are case-sensitive.
     */
    public void qosResetIFGQSt(HuaweiQosOuterClass.QosResetIFGQStRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetIFGQStMethod(), responseObserver);
    }

    /**
     * An override should not throw to report failure. onError with a status is the channel that
     * carries a specific error back to the client.
     */
    public void qosResetIfCar(HuaweiQosOuterClass.QosResetIfCarRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetIfCarMethod(), responseObserver);
    }

    /**
     * Default for QosResetIfGQ. It is reached through id 8 in MethodHandlers.
     */
    public void qosResetIfGQ(HuaweiQosOuterClass.QosResetIfGQRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetIfGQMethod(), responseObserver);
    }

    /**
     * Default for QosResetIfQppb. It is reached through id 9.
     */
    public void qosResetIfQppb(HuaweiQosOuterClass.QosResetIfQppbRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetIfQppbMethod(), responseObserver);
    }

    /**
     * Default for QosResetIfSQ. It is reached through id 10.
     */
    public void qosResetIfSQ(HuaweiQosOuterClass.QosResetIfSQRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetIfSQMethod(), responseObserver);
    }

    /**
     * Default for QosResetLsPortQueue. It is reached through id 11.
     */
    public void qosResetLsPortQueue(HuaweiQosOuterClass.QosResetLsPortQueueRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetLsPortQueueMethod(), responseObserver);
    }

    /**
     * Default for QosResetLvHardPipe. It is reached through id 12.
     */
    public void qosResetLvHardPipe(HuaweiQosOuterClass.QosResetLvHardPipeRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetLvHardPipeMethod(), responseObserver);
    }

    /**
     * Default for QosResetPolicyApply. It is reached through id 13.
     */
    public void qosResetPolicyApply(HuaweiQosOuterClass.QosResetPolicyApplyRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetPolicyApplyMethod(), responseObserver);
    }

    /**
     * Default for QosResetPortQueue. It is reached through id 14.
     */
    public void qosResetPortQueue(HuaweiQosOuterClass.QosResetPortQueueRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetPortQueueMethod(), responseObserver);
    }

    /**
     * Default for QosResetProUSt. It is reached through id 15.
     */
    public void qosResetProUSt(HuaweiQosOuterClass.QosResetProUStRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetProUStMethod(), responseObserver);
    }

    /**
     * Default for QosResetProfile. It is reached through id 16.
     */
    public void qosResetProfile(HuaweiQosOuterClass.QosResetProfileRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetProfileMethod(), responseObserver);
    }

    /**
     * Default for QosResetSlotPortQueue. It is reached through id 17.
     */
    public void qosResetSlotPortQueue(HuaweiQosOuterClass.QosResetSlotPortQueueRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetSlotPortQueueMethod(), responseObserver);
    }

    /**
     * Default for QosResetSlotVOQSt. It is reached through id 18.
     */
    public void qosResetSlotVOQSt(HuaweiQosOuterClass.QosResetSlotVOQStRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetSlotVOQStMethod(), responseObserver);
    }

    /**
     * Default for QosResetSubPortQSt. It is reached through id 19.
     */
    public void qosResetSubPortQSt(HuaweiQosOuterClass.QosResetSubPortQStRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetSubPortQStMethod(), responseObserver);
    }

    /**
     * Default for QosResetVniGQ. It is reached through id 20.
     */
    public void qosResetVniGQ(HuaweiQosOuterClass.QosResetVniGQRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetVniGQMethod(), responseObserver);
    }

    /**
     * Default for QosResetVpnVxlanPolicyApply. It is reached through id 21, the highest id.
     */
    public void qosResetVpnVxlanPolicyApply(HuaweiQosOuterClass.QosResetVpnVxlanPolicyApplyRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQosResetVpnVxlanPolicyApplyMethod(), responseObserver);
    }

    /**
     * Produces the table the server uses to route incoming calls. Each of the twenty-two entries
     * pairs a cached descriptor with asyncUnaryCall wrapping a MethodHandlers for this instance.
     * Every call, overridden or not, is registered, and the un-overridden ones answer
     * UNIMPLEMENTED.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      // The builder starts from getServiceDescriptor(), which groups the same cached instances
      // passed to addMethod below. Each handler is a new MethodHandlers carrying this object and
      // the id that the switch in invoke expects. Pairing a descriptor with the wrong id would
      // make invoke cast the request to the wrong class.
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getQosResetATMPvcQueueMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetATMPvcQueueRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_ATMPVC_QUEUE)))
          .addMethod(
            getQosResetBdPolicyApplyMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetBdPolicyApplyRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_BD_POLICY_APPLY)))
          .addMethod(
            getQosResetBdVxlanPolicyApplyMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetBdVxlanPolicyApplyRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_BD_VXLAN_POLICY_APPLY)))
          .addMethod(
            getQosResetEvplVxlanPolicyApplyMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetEvplVxlanPolicyApplyRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_EVPL_VXLAN_POLICY_APPLY)))
          .addMethod(
            getQosResetGlobalPolicyMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetGlobalPolicyRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_GLOBAL_POLICY)))
          .addMethod(
            getQosResetHardPipeMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetHardPipeRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_HARD_PIPE)))
          .addMethod(
            getQosResetIFGQStMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetIFGQStRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_IFGQST)))
          .addMethod(
            getQosResetIfCarMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetIfCarRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_IF_CAR)))
          .addMethod(
            getQosResetIfGQMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetIfGQRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_IF_GQ)))
          .addMethod(
            getQosResetIfQppbMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetIfQppbRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_IF_QPPB)))
          .addMethod(
            getQosResetIfSQMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetIfSQRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_IF_SQ)))
          .addMethod(
            getQosResetLsPortQueueMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetLsPortQueueRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_LS_PORT_QUEUE)))
          .addMethod(
            getQosResetLvHardPipeMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetLvHardPipeRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_LV_HARD_PIPE)))
          .addMethod(
            getQosResetPolicyApplyMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetPolicyApplyRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_POLICY_APPLY)))
          .addMethod(
            getQosResetPortQueueMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetPortQueueRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_PORT_QUEUE)))
          .addMethod(
            getQosResetProUStMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetProUStRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_PRO_UST)))
          .addMethod(
            getQosResetProfileMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetProfileRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_PROFILE)))
          .addMethod(
            getQosResetSlotPortQueueMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetSlotPortQueueRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_SLOT_PORT_QUEUE)))
          .addMethod(
            getQosResetSlotVOQStMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetSlotVOQStRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_SLOT_VOQST)))
          .addMethod(
            getQosResetSubPortQStMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetSubPortQStRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_SUB_PORT_QST)))
          .addMethod(
            getQosResetVniGQMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetVniGQRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_VNI_GQ)))
          .addMethod(
            getQosResetVpnVxlanPolicyApplyMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                HuaweiQosOuterClass.QosResetVpnVxlanPolicyApplyRequest,
                HuaweiQosOuterClass.Empty>(
                  this, METHODID_QOS_RESET_VPN_VXLAN_POLICY_APPLY)))
          .build();
    }
  }

  /**
   * Client stub that returns immediately and reports the reply through a StreamObserver. It
   * carries a channel and call options, and holds no state between calls.
   */
  public static final class HuaweiQosStub extends io.grpc.stub.AbstractAsyncStub<HuaweiQosStub> {
    /**
     * Private, so instances come only from the newStub factory or from build().
     */
    private HuaweiQosStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by AbstractStub's with-methods (deadline, executor and the like) to make a copy with
     * new options. It must return this same class so chained calls keep the async methods.
     */
    @java.lang.Override
    protected HuaweiQosStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HuaweiQosStub(channel, callOptions);
    }

    /**
     * Starts the call and returns at once. The observer later gets onNext with the Empty reply and
     * then onCompleted, or onError with the failure status. A new ClientCall is created per
     * invocation, with this stub's call options.
     */
    public void qosResetATMPvcQueue(HuaweiQosOuterClass.QosResetATMPvcQueueRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetATMPvcQueueMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Each invocation fetches the cached descriptor, so the first call from any stub may be the
     * one that builds it.
     */
    public void qosResetBdPolicyApply(HuaweiQosOuterClass.QosResetBdPolicyApplyRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetBdPolicyApplyMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Observer callbacks run on a gRPC executor thread, not on the thread that made this call, so
     * the observer must be safe to call from there.
     */
    public void qosResetBdVxlanPolicyApply(HuaweiQosOuterClass.QosResetBdVxlanPolicyApplyRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetBdVxlanPolicyApplyMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Options such as a deadline come from this stub instance. To call with a different deadline,
     * take a copy through withDeadlineAfter or a similar method first.
     */
    public void qosResetEvplVxlanPolicyApply(HuaweiQosOuterClass.QosResetEvplVxlanPolicyApplyRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetEvplVxlanPolicyApplyMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same shape as the other async methods: newCall with the QosResetGlobalPolicy descriptor, and
     * the reply goes to the observer.
     */
    public void qosResetGlobalPolicy(HuaweiQosOuterClass.QosResetGlobalPolicyRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetGlobalPolicyMethod(), getCallOptions()), request, responseObserver);
    }

    public void qosResetHardPipe(HuaweiQosOuterClass.QosResetHardPipeRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetHardPipeMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Uses the QosResetIFGQSt descriptor. This is not the qosResetIfGQ method further down.
     */
    public void qosResetIFGQSt(HuaweiQosOuterClass.QosResetIFGQStRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetIFGQStMethod(), getCallOptions()), request, responseObserver);
    }

    public void qosResetIfCar(HuaweiQosOuterClass.QosResetIfCarRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetIfCarMethod(), getCallOptions()), request, responseObserver);
    }

    public void qosResetIfGQ(HuaweiQosOuterClass.QosResetIfGQRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetIfGQMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * The request object is serialized with this call's request marshaller when the call starts.
     */
    public void qosResetIfQppb(HuaweiQosOuterClass.QosResetIfQppbRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetIfQppbMethod(), getCallOptions()), request, responseObserver);
    }

    public void qosResetIfSQ(HuaweiQosOuterClass.QosResetIfSQRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetIfSQMethod(), getCallOptions()), request, responseObserver);
    }

    public void qosResetLsPortQueue(HuaweiQosOuterClass.QosResetLsPortQueueRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetLsPortQueueMethod(), getCallOptions()), request, responseObserver);
    }

    public void qosResetLvHardPipe(HuaweiQosOuterClass.QosResetLvHardPipeRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetLvHardPipeMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Uses the QosResetPolicyApply descriptor, not any of the prefixed PolicyApply variants.
     */
    public void qosResetPolicyApply(HuaweiQosOuterClass.QosResetPolicyApplyRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetPolicyApplyMethod(), getCallOptions()), request, responseObserver);
    }

    public void qosResetPortQueue(HuaweiQosOuterClass.QosResetPortQueueRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetPortQueueMethod(), getCallOptions()), request, responseObserver);
    }

    public void qosResetProUSt(HuaweiQosOuterClass.QosResetProUStRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetProUStMethod(), getCallOptions()), request, responseObserver);
    }

    public void qosResetProfile(HuaweiQosOuterClass.QosResetProfileRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetProfileMethod(), getCallOptions()), request, responseObserver);
    }

    public void qosResetSlotPortQueue(HuaweiQosOuterClass.QosResetSlotPortQueueRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetSlotPortQueueMethod(), getCallOptions()), request, responseObserver);
    }

    public void qosResetSlotVOQSt(HuaweiQosOuterClass.QosResetSlotVOQStRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetSlotVOQStMethod(), getCallOptions()), request, responseObserver);
    }

    public void qosResetSubPortQSt(HuaweiQosOuterClass.QosResetSubPortQStRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetSubPortQStMethod(), getCallOptions()), request, responseObserver);
    }

    public void qosResetVniGQ(HuaweiQosOuterClass.QosResetVniGQRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetVniGQMethod(), getCallOptions()), request, responseObserver);
    }

    public void qosResetVpnVxlanPolicyApply(HuaweiQosOuterClass.QosResetVpnVxlanPolicyApplyRequest request,
        io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty> responseObserver) {
      // The last of the twenty-two async methods; it follows the same pattern as the others.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQosResetVpnVxlanPolicyApplyMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Client stub whose methods wait on the calling thread and return the Empty reply directly.
   */
  public static final class HuaweiQosBlockingStub extends io.grpc.stub.AbstractBlockingStub<HuaweiQosBlockingStub> {
    private HuaweiQosBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns the blocking type, so with-methods applied to this stub keep its waiting behaviour.
     */
    @java.lang.Override
    protected HuaweiQosBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HuaweiQosBlockingStub(channel, callOptions);
    }

    /**
     * Waits until the reply arrives. A failure surfaces as StatusRuntimeException carrying the
     * call's status. A deadline in the stub's call options bounds the wait; without one, the wait
     * has no time limit.
     */
    public HuaweiQosOuterClass.Empty qosResetATMPvcQueue(HuaweiQosOuterClass.QosResetATMPvcQueueRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetATMPvcQueueMethod(), getCallOptions(), request);
    }

    /**
     * Passes the channel and options separately, rather than a prebuilt ClientCall;
     * blockingUnaryCall creates the call itself.
     */
    public HuaweiQosOuterClass.Empty qosResetBdPolicyApply(HuaweiQosOuterClass.QosResetBdPolicyApplyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetBdPolicyApplyMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetBdVxlanPolicyApply(HuaweiQosOuterClass.QosResetBdVxlanPolicyApplyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetBdVxlanPolicyApplyMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetEvplVxlanPolicyApply(HuaweiQosOuterClass.QosResetEvplVxlanPolicyApplyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetEvplVxlanPolicyApplyMethod(), getCallOptions(), request);
    }

    /**
     * The returned Empty is the decoded reply. A server that finishes with onError produces an
     * exception here instead of a value.
     */
    public HuaweiQosOuterClass.Empty qosResetGlobalPolicy(HuaweiQosOuterClass.QosResetGlobalPolicyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetGlobalPolicyMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetHardPipe(HuaweiQosOuterClass.QosResetHardPipeRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetHardPipeMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetIFGQSt(HuaweiQosOuterClass.QosResetIFGQStRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetIFGQStMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetIfCar(HuaweiQosOuterClass.QosResetIfCarRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetIfCarMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetIfGQ(HuaweiQosOuterClass.QosResetIfGQRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetIfGQMethod(), getCallOptions(), request);
    }

    /**
     * Same pattern for QosResetIfQppb. The thread is held until the server completes or the
     * deadline passes.
     */
    public HuaweiQosOuterClass.Empty qosResetIfQppb(HuaweiQosOuterClass.QosResetIfQppbRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetIfQppbMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetIfSQ(HuaweiQosOuterClass.QosResetIfSQRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetIfSQMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetLsPortQueue(HuaweiQosOuterClass.QosResetLsPortQueueRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetLsPortQueueMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetLvHardPipe(HuaweiQosOuterClass.QosResetLvHardPipeRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetLvHardPipeMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetPolicyApply(HuaweiQosOuterClass.QosResetPolicyApplyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetPolicyApplyMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetPortQueue(HuaweiQosOuterClass.QosResetPortQueueRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetPortQueueMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetProUSt(HuaweiQosOuterClass.QosResetProUStRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetProUStMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetProfile(HuaweiQosOuterClass.QosResetProfileRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetProfileMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetSlotPortQueue(HuaweiQosOuterClass.QosResetSlotPortQueueRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetSlotPortQueueMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetSlotVOQSt(HuaweiQosOuterClass.QosResetSlotVOQStRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetSlotVOQStMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetSubPortQSt(HuaweiQosOuterClass.QosResetSubPortQStRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetSubPortQStMethod(), getCallOptions(), request);
    }

    public HuaweiQosOuterClass.Empty qosResetVniGQ(HuaweiQosOuterClass.QosResetVniGQRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetVniGQMethod(), getCallOptions(), request);
    }

    /**
     * The last blocking method; it uses the QosResetVpnVxlanPolicyApply descriptor.
     */
    public HuaweiQosOuterClass.Empty qosResetVpnVxlanPolicyApply(HuaweiQosOuterClass.QosResetVpnVxlanPolicyApplyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQosResetVpnVxlanPolicyApplyMethod(), getCallOptions(), request);
    }
  }

  /**
   * Client stub whose methods return a Guava ListenableFuture for the reply, letting callers
   * attach listeners or compose results.
   */
  public static final class HuaweiQosFutureStub extends io.grpc.stub.AbstractFutureStub<HuaweiQosFutureStub> {
    private HuaweiQosFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns the future type, so with-methods on this stub keep the future-returning methods.
     */
    @java.lang.Override
    protected HuaweiQosFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HuaweiQosFutureStub(channel, callOptions);
    }

    /**
     * Returns immediately. The future completes with Empty, or fails with the call's
     * StatusRuntimeException, which get() wraps in ExecutionException. Cancelling the future
     * cancels the call.
     */
    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetATMPvcQueue(
        HuaweiQosOuterClass.QosResetATMPvcQueueRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetATMPvcQueueMethod(), getCallOptions()), request);
    }

    /**
     * A fresh ClientCall is created for each invocation, so futures from separate calls are
     * independent.
     */
    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetBdPolicyApply(
        HuaweiQosOuterClass.QosResetBdPolicyApplyRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetBdPolicyApplyMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetBdVxlanPolicyApply(
        HuaweiQosOuterClass.QosResetBdVxlanPolicyApplyRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetBdVxlanPolicyApplyMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetEvplVxlanPolicyApply(
        HuaweiQosOuterClass.QosResetEvplVxlanPolicyApplyRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetEvplVxlanPolicyApplyMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetGlobalPolicy(
        HuaweiQosOuterClass.QosResetGlobalPolicyRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetGlobalPolicyMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetHardPipe(
        HuaweiQosOuterClass.QosResetHardPipeRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetHardPipeMethod(), getCallOptions()), request);
    }

    /**
     * Uses the QosResetIFGQSt descriptor, not the QosResetIfGQ one below.
     */
    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetIFGQSt(
        HuaweiQosOuterClass.QosResetIFGQStRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetIFGQStMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetIfCar(
        HuaweiQosOuterClass.QosResetIfCarRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetIfCarMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetIfGQ(
        HuaweiQosOuterClass.QosResetIfGQRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetIfGQMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetIfQppb(
        HuaweiQosOuterClass.QosResetIfQppbRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetIfQppbMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetIfSQ(
        HuaweiQosOuterClass.QosResetIfSQRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetIfSQMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetLsPortQueue(
        HuaweiQosOuterClass.QosResetLsPortQueueRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetLsPortQueueMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetLvHardPipe(
        HuaweiQosOuterClass.QosResetLvHardPipeRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetLvHardPipeMethod(), getCallOptions()), request);
    }

    /**
     * Same future pattern for QosResetPolicyApply.
     */
    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetPolicyApply(
        HuaweiQosOuterClass.QosResetPolicyApplyRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetPolicyApplyMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetPortQueue(
        HuaweiQosOuterClass.QosResetPortQueueRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetPortQueueMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetProUSt(
        HuaweiQosOuterClass.QosResetProUStRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetProUStMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetProfile(
        HuaweiQosOuterClass.QosResetProfileRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetProfileMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetSlotPortQueue(
        HuaweiQosOuterClass.QosResetSlotPortQueueRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetSlotPortQueueMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetSlotVOQSt(
        HuaweiQosOuterClass.QosResetSlotVOQStRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetSlotVOQStMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetSubPortQSt(
        HuaweiQosOuterClass.QosResetSubPortQStRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetSubPortQStMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetVniGQ(
        HuaweiQosOuterClass.QosResetVniGQRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetVniGQMethod(), getCallOptions()), request);
    }

    /**
     * The last future method; it uses the descriptor with id 21 on the server.
     */
    public com.google.common.util.concurrent.ListenableFuture<HuaweiQosOuterClass.Empty> qosResetVpnVxlanPolicyApply(
        HuaweiQosOuterClass.QosResetVpnVxlanPolicyApplyRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQosResetVpnVxlanPolicyApplyMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids 0 through 21 follow the same order as the descriptors in getServiceDescriptor and
   * bindService. They only need to be distinct and to match the cases in MethodHandlers.invoke.
   * They are private and never sent on the wire, so renumbering affects only this class.
   */
  private static final int METHODID_QOS_RESET_ATMPVC_QUEUE = 0;
  private static final int METHODID_QOS_RESET_BD_POLICY_APPLY = 1;
  private static final int METHODID_QOS_RESET_BD_VXLAN_POLICY_APPLY = 2;
  private static final int METHODID_QOS_RESET_EVPL_VXLAN_POLICY_APPLY = 3;
  private static final int METHODID_QOS_RESET_GLOBAL_POLICY = 4;
  private static final int METHODID_QOS_RESET_HARD_PIPE = 5;
  /**
   * Id for QosResetIFGQSt (6), distinct from METHODID_QOS_RESET_IF_GQ (8), whose call name differs
   * only in case and the trailing St.
   */
  private static final int METHODID_QOS_RESET_IFGQST = 6;
  private static final int METHODID_QOS_RESET_IF_CAR = 7;
  private static final int METHODID_QOS_RESET_IF_GQ = 8;
  private static final int METHODID_QOS_RESET_IF_QPPB = 9;
  private static final int METHODID_QOS_RESET_IF_SQ = 10;
  private static final int METHODID_QOS_RESET_LS_PORT_QUEUE = 11;
  private static final int METHODID_QOS_RESET_LV_HARD_PIPE = 12;
  private static final int METHODID_QOS_RESET_POLICY_APPLY = 13;
  private static final int METHODID_QOS_RESET_PORT_QUEUE = 14;
  private static final int METHODID_QOS_RESET_PRO_UST = 15;
  private static final int METHODID_QOS_RESET_PROFILE = 16;
  private static final int METHODID_QOS_RESET_SLOT_PORT_QUEUE = 17;
  private static final int METHODID_QOS_RESET_SLOT_VOQST = 18;
  private static final int METHODID_QOS_RESET_SUB_PORT_QST = 19;
  private static final int METHODID_QOS_RESET_VNI_GQ = 20;
  /**
   * The highest id, 21. This makes twenty-two ids, one for each descriptor getter.
   */
  private static final int METHODID_QOS_RESET_VPN_VXLAN_POLICY_APPLY = 21;

  /**
   * Adapts the base class to the four ServerCalls handler interfaces, so one class can serve any
   * kind of call. bindService only ever passes it to asyncUnaryCall, so in this service only the
   * unary invoke is reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The server object whose methods are called. bindService passes the same instance to all
     * twenty-two handlers it builds.
     */
    private final HuaweiQosImplBase serviceImpl;
    /**
     * One of the METHODID constants. It is fixed at construction and selects the case in invoke.
     */
    private final int methodId;

    /**
     * Package-private and called only from bindService, which pairs each id with its matching
     * descriptor.
     */
    MethodHandlers(HuaweiQosImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The casts are unchecked because Req and Resp are erased. They hold only because bindService
     * pairs each id with the descriptor whose marshaller produced that exact request type.
     * Example: id 13 arrives with the QosResetPolicyApply descriptor, so the request really is a
     * QosResetPolicyApplyRequest.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Trace: a QosResetIfQppb request arrives, bindService built its handler with id 9, so this
      // switch takes the METHODID_QOS_RESET_IF_QPPB case and calls qosResetIfQppb.
      switch (methodId) {
        // Each case forwards to the base-class method of the same name. The break keeps the call
        // from falling through into the next call's method.
        case METHODID_QOS_RESET_ATMPVC_QUEUE:
          serviceImpl.qosResetATMPvcQueue((HuaweiQosOuterClass.QosResetATMPvcQueueRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_BD_POLICY_APPLY:
          serviceImpl.qosResetBdPolicyApply((HuaweiQosOuterClass.QosResetBdPolicyApplyRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_BD_VXLAN_POLICY_APPLY:
          serviceImpl.qosResetBdVxlanPolicyApply((HuaweiQosOuterClass.QosResetBdVxlanPolicyApplyRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_EVPL_VXLAN_POLICY_APPLY:
          serviceImpl.qosResetEvplVxlanPolicyApply((HuaweiQosOuterClass.QosResetEvplVxlanPolicyApplyRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_GLOBAL_POLICY:
          serviceImpl.qosResetGlobalPolicy((HuaweiQosOuterClass.QosResetGlobalPolicyRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_HARD_PIPE:
          serviceImpl.qosResetHardPipe((HuaweiQosOuterClass.QosResetHardPipeRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        // Case 6 goes to qosResetIFGQSt; case 8 below goes to qosResetIfGQ.
        case METHODID_QOS_RESET_IFGQST:
          serviceImpl.qosResetIFGQSt((HuaweiQosOuterClass.QosResetIFGQStRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_IF_CAR:
          serviceImpl.qosResetIfCar((HuaweiQosOuterClass.QosResetIfCarRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_IF_GQ:
          serviceImpl.qosResetIfGQ((HuaweiQosOuterClass.QosResetIfGQRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_IF_QPPB:
          serviceImpl.qosResetIfQppb((HuaweiQosOuterClass.QosResetIfQppbRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_IF_SQ:
          serviceImpl.qosResetIfSQ((HuaweiQosOuterClass.QosResetIfSQRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_LS_PORT_QUEUE:
          serviceImpl.qosResetLsPortQueue((HuaweiQosOuterClass.QosResetLsPortQueueRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_LV_HARD_PIPE:
          serviceImpl.qosResetLvHardPipe((HuaweiQosOuterClass.QosResetLvHardPipeRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_POLICY_APPLY:
          serviceImpl.qosResetPolicyApply((HuaweiQosOuterClass.QosResetPolicyApplyRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_PORT_QUEUE:
          serviceImpl.qosResetPortQueue((HuaweiQosOuterClass.QosResetPortQueueRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_PRO_UST:
          serviceImpl.qosResetProUSt((HuaweiQosOuterClass.QosResetProUStRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_PROFILE:
          serviceImpl.qosResetProfile((HuaweiQosOuterClass.QosResetProfileRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_SLOT_PORT_QUEUE:
          serviceImpl.qosResetSlotPortQueue((HuaweiQosOuterClass.QosResetSlotPortQueueRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_SLOT_VOQST:
          serviceImpl.qosResetSlotVOQSt((HuaweiQosOuterClass.QosResetSlotVOQStRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_SUB_PORT_QST:
          serviceImpl.qosResetSubPortQSt((HuaweiQosOuterClass.QosResetSubPortQStRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_VNI_GQ:
          serviceImpl.qosResetVniGQ((HuaweiQosOuterClass.QosResetVniGQRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        case METHODID_QOS_RESET_VPN_VXLAN_POLICY_APPLY:
          serviceImpl.qosResetVpnVxlanPolicyApply((HuaweiQosOuterClass.QosResetVpnVxlanPolicyApplyRequest) request,
              (io.grpc.stub.StreamObserver<HuaweiQosOuterClass.Empty>) responseObserver);
          break;
        // Reached only if an id has no case, meaning the constants and the switch are out of step.
        // Throwing AssertionError makes that mismatch fail the call visibly instead of silently
        // dropping it.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point required by the other handler interfaces. Given a response observer,
     * it would return the observer for incoming requests.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming calls, so the switch has only the default and any id ends in
      // AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Shared base for the schema suppliers. It exposes the protobuf file and service descriptors
   * that gRPC reflection reads through the descriptors built above.
   */
  private static abstract class HuaweiQosBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    HuaweiQosBaseDescriptorSupplier() {}

    /**
     * Returns the protobuf file descriptor held by the outer message class. The service and method
     * lookups below start from it.
     */
    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return HuaweiQosOuterClass.getDescriptor();
    }

    /**
     * Looks the service up by its short name within the file. findServiceByName returns null if
     * the file has no service of that name.
     */
    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("HuaweiQos");
    }
  }

  /**
   * Adds nothing to the base. It is passed as the schema for the whole ServiceDescriptor, while
   * each method descriptor gets a method supplier.
   */
  private static final class HuaweiQosFileDescriptorSupplier
      extends HuaweiQosBaseDescriptorSupplier {
    HuaweiQosFileDescriptorSupplier() {}
  }

  /**
   * Attached to each MethodDescriptor, so reflection can go from a gRPC descriptor back to the
   * protobuf method definition by name.
   */
  private static final class HuaweiQosMethodDescriptorSupplier
      extends HuaweiQosBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * Short method name as given by its getter, without the service prefix.
     */
    private final String methodName;

    HuaweiQosMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    /**
     * Resolves the short name inside the service found by the base class. A name that does not
     * match the schema yields null.
     */
    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cache for the grouped ServiceDescriptor. It is null until getServiceDescriptor first runs, and
   * it uses the same volatile double-checked pattern as the method descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Called by bindService and available to other users. It returns one ServiceDescriptor listing
   * all twenty-two cached method descriptors under SERVICE_NAME.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Reads the volatile field once into a local, for the same reason as the method getters.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // Locks the same class object that the method getters lock. Those getters run inside this
      // block and re-enter the lock without blocking.
      synchronized (HuaweiQosGrpc.class) {
        // Re-reads under the lock, so a thread that waited behind the builder returns the
        // builder's result instead of building again.
        result = serviceDescriptor;
        if (result == null) {
          // Builds the descriptor and publishes it after build() returns. Each addMethod call
          // invokes a getter, so the first call here also builds any method descriptor not yet
          // built. The order of these calls matches the METHODID numbering.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new HuaweiQosFileDescriptorSupplier())
              .addMethod(getQosResetATMPvcQueueMethod())
              .addMethod(getQosResetBdPolicyApplyMethod())
              .addMethod(getQosResetBdVxlanPolicyApplyMethod())
              .addMethod(getQosResetEvplVxlanPolicyApplyMethod())
              .addMethod(getQosResetGlobalPolicyMethod())
              .addMethod(getQosResetHardPipeMethod())
              .addMethod(getQosResetIFGQStMethod())
              .addMethod(getQosResetIfCarMethod())
              .addMethod(getQosResetIfGQMethod())
              .addMethod(getQosResetIfQppbMethod())
              .addMethod(getQosResetIfSQMethod())
              .addMethod(getQosResetLsPortQueueMethod())
              .addMethod(getQosResetLvHardPipeMethod())
              .addMethod(getQosResetPolicyApplyMethod())
              .addMethod(getQosResetPortQueueMethod())
              .addMethod(getQosResetProUStMethod())
              .addMethod(getQosResetProfileMethod())
              .addMethod(getQosResetSlotPortQueueMethod())
              .addMethod(getQosResetSlotVOQStMethod())
              .addMethod(getQosResetSubPortQStMethod())
              .addMethod(getQosResetVniGQMethod())
              .addMethod(getQosResetVpnVxlanPolicyApplyMethod())
              .build();
        }
      }
    }
    // Returns the same instance on every call once it has been built, which is the one bindService
    // hands to ServerServiceDefinition.builder.
    return result;
  }
}
