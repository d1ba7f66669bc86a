package com.gj.music;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import java.util.List;

/** Selects the decoders to use for a mime type. */
public interface MediaCodecSelector {

  /** Default implementation, backed by {@link MediaCodecUtil#getDecoderInfos}. */
  MediaCodecSelector DEFAULT = MediaCodecUtil::getDecoderInfos;

  /**
   * Returns the decoders for the given mime type.
   *
   * @param mimeType The mime type.
   * @param requiresSecureDecoder Whether a secure decoder is required.
   * @param requiresTunnelingDecoder Whether a tunneling decoder is required.
   * @return The decoders for the mime type.
   */
  List getDecoderInfos(
      String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
      throws MediaCodecUtil.DecoderQueryException;
}
