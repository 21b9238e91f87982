package my.com.elnefen.SSMobileWalletCore.qrcodec;

import my.com.elnefen.SSMobileWalletCore.merchantqr.QRCodeEngine;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.ConsumerQRDTO;

/**
 * Static facade with no checks of its own: null and empty input handling and every QRCodeException
 * come from the QRCodeEngine singleton in merchantqr.
 */
public final class ConsumerQRCodec
{
    /**
     * encode
     *
     * @param consumerQR
     * @return
     */
    //--------------------------------------------------------------------------------------------------------------------------
    public final static String encode(ConsumerQRDTO consumerQR) throws QRCodeException
    {
        return QRCodeEngine.getInstance().encodeConsumer(consumerQR);
    }

    //--------------------------------------------------------------------------------------------------------------------------
    /**
     * decode
     *
     * @param consumerQRCode
     * @return
     */
    //--------------------------------------------------------------------------------------------------------------------------
    public final static ConsumerQRDTO decode(String consumerQRCode) throws QRCodeException
    {
        return QRCodeEngine.getInstance().decodeConsumer(consumerQRCode);
    }
}
