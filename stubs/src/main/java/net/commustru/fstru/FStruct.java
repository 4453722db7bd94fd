// Stand-in for the outside codec library net.commustru (ASN.1 BER); own code.
package net.commustru.fstru;

/**
 * A structure that writes itself to an Encoder and reads itself back from a Decoder.
 */
public interface FStruct {
    void serialize(Encoder enc) throws FStruException;

    void deserialize(Decoder dec) throws FStruException;
}
