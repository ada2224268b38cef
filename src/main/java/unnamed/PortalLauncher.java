package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Static helpers that hand state to the portal through "temp.data" in the working directory.
 */
public final class PortalLauncher {

    private PortalLauncher() {}

    /**
     * Responsible for storing the state necessary for the portal
     * to get back to it.
     */
    public static void saveAndLaunch(String savedState)
    {
    	// The state is written before the process starts so that it is on disk when the portal
    	// runs. A failed save is only printed, and the launch still happens.
    	saveState(savedState);
        launchPortal();
        // It's up to the launchPortal method to do any error handling,
        // we just fire and forget.
    }

    public static void launchPortal()
    {
    	// Execute the appropriate process to start the portal app.
    	execute(new String[]{"Eclipse Portal.exe"});
    }

    /**
     * The process is started without waiting for it. A failure to start is printed, not thrown.
     */
    private static void execute(String[] p_commands)
    {
    	Runtime l_runtime = Runtime.getRuntime();
    	try {
    		l_runtime.exec(p_commands);
    	} catch (IOException ioe) {
    		ioe.printStackTrace();
    	}
    }

    /**
     * Reads only the first line. Returns null if the file is missing or unreadable, if parsing
     * throws, or if the file cannot be deleted afterwards. On any exception it tries to delete the
     * file.
     */
    public static SavedState loadSavedState(){
    		File stateFile = new File("temp.data");
    		BufferedReader stateFileReader = null;
    		SavedState returnState = null;
    		try {
    			stateFileReader = new BufferedReader(new FileReader(stateFile));
				String savedStateString = stateFileReader.readLine();
				stateFileReader.close();
				returnState = SavedState.parse(savedStateString);
				if(!stateFile.delete()){
					return null;
				}
    		} catch (Exception IOe){
    			try{
    				if(stateFileReader != null){
    					stateFileReader.close();
    				}
    			} catch  (IOException closeException){
    			}
    			returnState = null;
    			stateFile.delete();
    		}
    	return returnState;
    }

    /**
     * Saves the given state to the temporary data file so it can be
     * restored once the Portal returns.
     */
    public static void saveState(String savedState){
    	File stateFile = new File("temp.data");
    	PrintWriter outputStream = null;
    	try{
    		outputStream = new PrintWriter(new FileOutputStream(stateFile));
    		outputStream.println(savedState);
    	} catch (Exception IOe){
    		System.out.println("Unable to save information while launching Portal: " + IOe.getMessage());
    	}
    	if(outputStream != null){
    		outputStream.close();
    	}
    }
}
