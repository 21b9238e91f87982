package my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.faceScanner.model;

/**
 * The pose of the face that the selfie capture view has found, in the order the liveness steps
 * ask for them.
 */
public enum FaceDirection {
    didDetectedFrontFace,
    didDetectedLeftFace,
    didDetectedRightFace,
    didDetectedSmileFace
}
