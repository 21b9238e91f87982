/*
 * Static facade over the merchantqr class of the same simple name: encode passes a MerchantQRDTO
 * to its singleton's generate and decode passes a string to parse, adding no checks of its own.
 */
package my.com.elnefen.SSMobileWalletCore.qrcodec;

import my.com.elnefen.SSMobileWalletCore.qrcode.dto.MerchantQRDTO;

public final class MerchantQRCodec
{
    //--------------------------------------------------------------------------------------------------------------------------
    /**
     * encode
     *
     * @param merchantQR
     * @return
     */
    //--------------------------------------------------------------------------------------------------------------------------
    public final static String encode(MerchantQRDTO merchantQR) throws QRCodeException
    {
        // The package-qualified name is needed because this class has the same simple name, so an
        // import would clash.
        return my.com.elnefen.SSMobileWalletCore.merchantqr.MerchantQRCodec.getInstance().generate(merchantQR);
    }


    //--------------------------------------------------------------------------------------------------------------------------
    /**
     * decode
     *
     * @param merchantQRCode
     * @return
     */
    //--------------------------------------------------------------------------------------------------------------------------
    public final static MerchantQRDTO decode(String merchantQRCode) throws QRCodeException
    {
        return my.com.elnefen.SSMobileWalletCore.merchantqr.MerchantQRCodec.getInstance().parse(merchantQRCode);
    }
}
