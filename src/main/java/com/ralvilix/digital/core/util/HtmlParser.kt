/*
 * Parses markup as XML into a DOM and uses XPath to read a form placed directly under /html/body.
 * readXml is the shared first step: it turns off external entities where the parser allows it and
 * returns null when the markup fails to parse. getFormAction and getPostData each call readXml and
 * then evaluate their own path. Markup that is not well-formed XML yields no document.
 */
package com.ralvilix.digital.core.util

import android.util.Log
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathExpressionException
import javax.xml.xpath.XPathFactory
import org.w3c.dom.Document
import org.w3c.dom.NodeList
import org.xml.sax.InputSource

class HtmlParser {

    companion object {

        private fun readXml(htmlString: String): Document? {
            var doc: Document? = null
            val factory = DocumentBuilderFactory.newInstance()
            // Keep external entities out of the parsed document where the parser allows it
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (ignored: ParserConfigurationException) {
            }
            factory.isExpandEntityReferences = false
            val builder = factory.newDocumentBuilder()
            val inStr = InputSource(StringReader(htmlString))
            try {
                doc = builder.parse(inStr)
            } catch (ignored: Exception) {
            } // Markup that fails to parse leaves the document null
            return doc
        }

        @Throws(ParserConfigurationException::class, XPathExpressionException::class)
        fun getFormAction(htmlString: String): String {
            val doc: Document? = readXml(htmlString)
            val xpath = XPathFactory.newInstance().newXPath()
            // An absolute path, so it matches only a form that is a direct child of body under the
            // root html element, and element names must match exactly.
            val xPathEx = "/html/body/form"

            val evl = xpath.evaluate(
                xPathEx,
                doc,
                XPathConstants.NODESET
            ) as NodeList
            var value = ""
            // Uses only the first matching form. The value stays empty when there is no form
            // or the form has no action attribute.
            for (i in 0 until (evl.item(0)?.attributes?.length ?: 0))
                if (evl.item(0).attributes.item(i).nodeName == "action") {
                    value = evl.item(0).attributes.item(i).nodeValue!!
                }
            Log.d("HtmlParser", value)

            return value
        }


        @Throws(ParserConfigurationException::class, XPathExpressionException::class)
        fun getPostData(htmlString: String): HashMap<String, String> {
            val doc: Document? = readXml(htmlString)
            val xpath = XPathFactory.newInstance().newXPath()
            // Matches inputs under every form at that position, and all of them are merged into
            // one map.
            val xPathEx = "/html/body/form/input"

            val evl = xpath.evaluate(
                xPathEx,
                doc,
                XPathConstants.NODESET
            ) as NodeList
            val map = HashMap<String, String>()

            // For each input, the name and value attributes are read; a missing attribute leaves
            // its variable empty.
            for (j in 0 until evl.length) {
                var valueKey = ""
                var value = ""

                for (i in 0 until evl.item(j).attributes.length) {

                    if (evl.item(j).attributes.item(i).nodeName == "name") {
                        valueKey = evl.item(j).attributes.item(i).nodeValue!!
                    }
                    if (evl.item(j).attributes.item(i).nodeName == "value") {
                        value = evl.item(j).attributes.item(i).nodeValue!!
                    }

                }
                // A later input with the same name overwrites an earlier one, so the map keeps
                // only the last value for each name, and nameless inputs also share one key.
                map[valueKey] = value
            }
            Log.d("HtmlParser", map.toString())

            return map
        }
    }
}
