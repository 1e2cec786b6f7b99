/*
 * Parses a dictionary XML string with an Android pull parser. The dictionary name comes from a
 * CDATA section right after the Dictionary start tag. Translation pairs come from the trans and
 * display_trans attributes of each Word element. parse adds to this instance's lists and returns
 * the same instance, so repeated calls add to earlier results.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class DictionaryParser {

  final AsrDeserializer host;
  ArrayList<String> displayTranslations;
  ArrayList<String> translations;
  String dictionaryName;

  DictionaryParser(AsrDeserializer asrDeserializer) {
    host = asrDeserializer;
    displayTranslations = new ArrayList();
    translations = new ArrayList();
  }

  DictionaryParser parse(String xml) throws DictionaryParseException {
    StringReader reader = new StringReader(xml);
    try {
      XmlPullParser parser = Xml.newPullParser();
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
      parser.setInput(reader);
      while (true) {
        int eventType = parser.next();
        if (eventType == XmlPullParser.END_DOCUMENT) {
          break;
        } else if (eventType == XmlPullParser.START_TAG) {
          String tagName = parser.getName();
          switch (tagName) {
            case "Dictionary" : {

              // nextToken consumes whatever follows the start tag; only a CDATA token sets the
              // name, so leading whitespace or plain text leaves it unchanged.
              if (parser.nextToken() == XmlPullParser.CDSECT) {
                dictionaryName = parser.getText();
              }
              break;
            }

            case "Word": {
              String trans = parser.getAttributeValue(null, "trans");
              String displayTrans = parser.getAttributeValue(null, "display_trans");
              // Both attributes are required, which keeps the two lists the same length and
              // aligned by index.
              if (trans != null && displayTrans != null) {
                translations.add(trans);
                displayTranslations.add(displayTrans);
              }
              break;
            }
          }
        }
      }
      return this;
    } catch (XmlPullParserException | IOException e) {
      e.printStackTrace();
      // Parser and I/O failures are printed and then wrapped in DictionaryParseException; the
      // reader is closed in every case.
      throw new DictionaryParseException(e);
    } finally {
      reader.close();
    }
  }
}
