package my.com.elnefen.SSMobileWalletCore.merchantqr;

/**
 * The util to calculate the CRC checksum of the qr code.
 */
public abstract class Crc16Util
{
	/**
     * CRC polynomial
     */
    private  static final int CRC_POLYNOMIAL = 0x1021;

    /**
     * calculate crc16
     * @param payload
     * @return
     */
    public  static String computeCrc16(String payload) {
        byte[] sourceBytes = payload.getBytes();
        // Start value 0xFFFF and polynomial 0x1021, with bits fed most significant first: the
        // CRC-16/CCITT-FALSE variant.
        int crc = 0x0000FFFF;  
        for (int j = 0; j < sourceBytes.length; j++) {
            for (int i = 0; i < 8; i++) {
                boolean bit = ((sourceBytes[j]   >> (7-i) & 1) == 1);
                boolean c15 = ((crc >> 15    & 1) == 1);
                crc <<= 1;
                if (c15 ^ bit) crc ^= CRC_POLYNOMIAL;
            }
        }
        crc &= 0x0000FFFF; 
        // The value is padded with leading zeros, so a CRC of 0x0ABC comes out as four characters
        // ("0ABC").
        return String.format("%04X", crc);
    }
}
