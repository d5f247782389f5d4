/*
 * Checks the app's own signing certificate against an expected value read from a bundled XML
 * asset. onStart parses the asset into a list of strings and starts a thread running run; run
 * compares the first string with the first signature from the package manager, reports the result
 * through entry.setLoaded and, when killOnMismatch is set, finishes the entry and kills the
 * process on a mismatch. The other lifecycle hooks are empty.
 */
package com.talvebex.vertex.sorting.signature;

import android.content.pm.PackageManager;

import com.talvebex.queues.resources.AssetLoader;
import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.sorting.BaseGameService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SignatureChecker extends BaseGameService implements Runnable {
	private List packageNames;
	/**
	 * When false, a mismatch is only reported through setLoaded and the app keeps running.
	 */
	public static boolean killOnMismatch = false;
	public static boolean verified = false;
	
	@Override
	public final String getKey() {
		return null;
	}

	@Override
	public final void onStart() {
		try {
			InputStream in = AssetLoader.open(
					AssetLoader.paths[1], AttributeList.lines[14]);
			packageNames = parseSignatures(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Thread thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run() {
		try {
			// An empty list skips the check entirely, so setLoaded is never called.
			if (packageNames.size() == 0) {
				return;
			}
			// Compare the app's own signing certificate with the expected one
			String pkg = (String)packageNames.get(0);
			// Only the first signature is compared, as its toCharsString form, with an exact
			// string match.
			boolean success = entry.getPackageManager().getPackageInfo(
					entry.getPackageName(), PackageManager.GET_SIGNATURES
					).signatures[0].toCharsString().equals(pkg);
			entry.setLoaded(success);
			if (!success) {
				if(killOnMismatch){
					entry.finish();
					// finish alone can leave the process alive, so the process is also killed.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void update(Object message) {
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onRelease() {

	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onStop() {

	}

	@Override
	public final void release() {
	}
	
	private static List parseSignatures(InputStream in) {
		List signatures = new ArrayList();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document xmlDoc = builder.parse(in);
			// Collects the text of each PackageName child of every App element, matching the tag
			// name in any letter case; for example, one App holding a PackageName with text abc
			// yields the list ["abc"].
			NodeList nlApps = xmlDoc.getDocumentElement().getElementsByTagName("App");
			for (int i = 0; i < nlApps.getLength(); i++) {
				Element appElem = (Element)nlApps.item(i);
				NodeList nl2 = appElem.getChildNodes();
				for (int j = 0; j < nl2.getLength(); j++) {
					Node no = nl2.item(j);
					if (no.getNodeType() == Node.ELEMENT_NODE && 
							"PackageName".equalsIgnoreCase(no.getNodeName())) {
						// An empty PackageName element has no first child, so this throws and the
						// loop ends, returning only what was collected so far.
						signatures.add(no.getFirstChild().
								getNodeValue());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signatures;
	}
}
