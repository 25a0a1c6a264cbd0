package barcode.encode;

import java.util.Map;

import common.BitMatrix;
import oned.CodabarWriter;
import oned.Code128Writer;
import oned.Code39Writer;
import oned.Code93Writer;
import oned.EAN13Writer;
import oned.EAN8Writer;
import oned.ITFWriter;
import oned.UPCAWriter;
import oned.UPCEWriter;
import qrcode.QRCodeWriter;
import pdf417.PDF417Writer;
import datamatrix.DataMatrixWriter;
import aztec.AztecWriter;

/**
 * Picks a format-specific writer for each call and passes every argument through unchanged.
 */
public final class MultiFormatWriter implements Writer {

  
  @Override
  public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map<EncodeHintType,?> hints) throws WriterException {
    
    // A new writer is created on each call, so no writer instance is shared between encodes.
    Writer writer;
    switch (format) {
      case EAN_8:
        writer = new EAN8Writer();
        break;
      case UPC_E:
        writer = new UPCEWriter();
        break;
      case EAN_13:
        writer = new EAN13Writer();
        break;
      case UPC_A:
        writer = new UPCAWriter();
        break;
      case QR_CODE:
        writer = new QRCodeWriter();
        break;
      case CODE_39:
        writer = new Code39Writer();
        break;
      case CODE_93:
        writer = new Code93Writer();
        break;
      case CODE_128:
        writer = new Code128Writer();
        break;
      case ITF:
        writer = new ITFWriter();
        break;
      case PDF_417:
        writer = new PDF417Writer();
        break;
      case CODABAR:
        writer = new CodabarWriter();
        break;
      case DATA_MATRIX:
        writer = new DataMatrixWriter();
        break;
      case AZTEC:
        writer = new AztecWriter();
        break;
      // A format with no case here fails with IllegalArgumentException, not WriterException,
      // before any encoding starts.
      default:
        throw new IllegalArgumentException("No encoder available for format " + format);
    }
    // This class does no size or hint checks of its own.
    return writer.encode(contents, format, width, height, hints);
  }

}
