/*
 * Composes a 640x400 grey frame into the byte array buf on every repaint and shows it through a
 * MemoryImageSource bound to a 256-entry grey palette. init must run first: it loads the font, the
 * logo bitmap and five random pictures, fills the noise table, places the particles and reads the
 * text pages. start launches a thread whose loop keeps calling repaint, and each update clears
 * buf, then layers a rotating 3D shape, the pictures, logo-shaped particles around the mouse,
 * noise, captions and a scrolling text panel with clickable links. The mouse handlers write mx, my
 * and mclick, which update reads to highlight pictures, pick the text page, scroll and open links.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class fzn extends Applet implements MouseListener, Runnable 
{
/* class vars */
    Image Buffer;
    /**
     * update calls newPixels on it after drawing, so Buffer shows the finished frame.
     */
    MemoryImageSource Bufms;
    IndexColorModel icm;
    /**
     * Palette indices: 16 to 79 run from black to near white, 80 and above are white, below 16
     * black.
     */
    byte[] buf;
    /**
     * Values 0 to 15, subtracted from the frame row by row to make noise.
     */
    byte[] noisebuf;
    byte[] greypal;
    int[] loadbuf;
    /**
     * Each holds one 180x180 picture (32400 bytes) as greys 16 to 79.
     */
    byte[] im00;
    byte[] im01;
    byte[] im02;
    byte[] im03;
    byte[] im04;
    byte[] im05;
    /**
     * A 297x5 strip of glyphs, each 5 wide and 6 apart, in forder's order; 16 marks an empty
     * pixel.
     */
    byte[] font;
    /**
     * An 82x76 bitmap stamped once per particle.
     */
    byte[] logo;
    Thread animator = null;

    Dimension Screen=new Dimension(640,400);
    int mx,my;
    boolean mclick=false;
    boolean inside=false;
    /**
     * Which of the five pictures the mouse is over; recomputed each frame.
     */
    boolean[] overPict;
    /**
     * Ppos keeps the fixed start points and rotated is rebuilt from them each frame, so rotations
     * don't accumulate.
     */
    vector[] Ppos;
    vector[] rotated;
    /**
     * drawString finds a character's index here; that index times 6 is its column in font.
     */
    byte[] forder = {97,98,99,100,101,102,103,104,105,106,
    		        107,108,109,110,111,112,113,114,115,116,
                    117,118,119,120,121,122,45,47,33,63,49,50,
                    51,52,53,54,55,56,57,48,91,93,46,44,40,41,35,32};//characters in the order of the font picture
    /**
     * Indexed by mOption, so picture n selects files[n].
     */
    String[] files=new String[5];
    camera view;
    object logo_;
    /**
     * Grows by 0.3 per frame and drives every rotation.
     */
    double angle = 0;
    int cpos = 0;
    int nPart=80;
    /**
     * Number of lines of the current page held in Texte.
     */
    int TexteLines;
    /**
     * First line shown when the page is longer than 20 lines.
     */
    int startLine=0;
    String[] Texte;
    /**
     * mOption is the page picked by clicking; update reloads the text when it differs from
     * oldmOpt.
     */
    int oldmOpt=0;
    int mOption=0;
    /**
     * Per link: Texte line index, start and end column in the stored line, and target; 255 slots
     * each.
     */
    int[] Llines,Lhpos,Lepos;
    String[] Lurls;
    int nLinks;
    
    public fzn() {

// files to read
        files[0]="news.txt";
        files[1]="members.txt";
        files[2]="prods.txt";
        files[3]="greets.txt";
        files[4]="links.txt";
    }
    /**
     * Uniform value from min up to just under max, e.g. randB(-180,180).
     */
    private double randB(double min, double max) 
    {return (Math.random() * (max-min)) + min;}
// load the picture at maxwidth X maxheight in buffer
    private void LoadPicture(int[] buf,int maxwidth,int maxheight,String filename) 
    {
        // Loads a picture from the page's URL into buf as ARGB ints, rows maxwidth apart, grabbing
        // only the top-left maxwidth x maxheight area.
        Image image=null;
        showStatus("Loading "+filename+"...");
        
        // A picture that is not read leaves buf black, not the picture before it.
        java.util.Arrays.fill(buf,0);
        try {image=getImage(getDocumentBase(),filename);}
        catch (Exception e) 
        {System.out.println("Picture "+filename+" not found");return;}
        
        PixelGrabber pg=new PixelGrabber(image,0,0,maxwidth,maxheight,buf,0,maxwidth);
        
        // A false result only prints a message; callers go on with buf as it is.
        try {if (!pg.grabPixels()) System.out.println("Picture "+filename+" not found");} 
        catch (InterruptedException e) {}
        
    }

    /**
     * Turns the loaded picture into palette indices from its low (blue) byte: 255 becomes
     * 63+16=79, 0 becomes 16. loadbuf is shared by every call, so each picture is copied into Dest
     * before the next load.
     */
    private void loadImageGray(int[] buf,int maxwidth, int maxheight,String filename, byte[] Dest) 
    {
        LoadPicture(buf,maxwidth,maxheight,filename);
        int pos1,pos2;
        for(int y=0;y<maxheight;y++)
            for(int x=0;x<maxwidth;x++) 
            {
                pos1=y*maxwidth+x;
                pos2=(buf[pos1]&0xFF)>>2;//for greyscale 
                // Adding 16 skips palette entries 0 to 15, which are all black.
                Dest[pos1]=(byte)(pos2+16);
            }
    }

    /**
     * Draws text into buf with its top-left at (x,y), each font pixel as an SxS block of index c.
     * Characters not in forder draw nothing but still advance. Nothing is clipped, so callers keep
     * the text inside the frame.
     */
    private void drawString(String text,int x,int y,int S,int c) 
    {
		int pos0,pos,pos2,iC=0;
		char l;
		pos=x;
		int ltrLen=text.length();
        for (int t=0;t<ltrLen;t++) 
        {
            l=text.charAt(t);
            // Linear search over forder; iC stays forder.length when the character is absent.
            while(iC<forder.length)
            {
               if (l==forder[iC]) break;
               iC++;
            }
            if (iC<forder.length) 
            {
    			// Glyph k starts at column 6k of the strip, e.g. index 2 starts at 12.
    			iC*=6;//position de caractere
	    		pos0=y*Screen.width+pos;
		    	for(int u=0;u<5;u++) 
                {
                    for(int v=0;v<5;v++) 
                    {
                        // 16 is the strip's blank value, so only inked pixels are drawn and the
                        // background shows through.
                        if(font[iC+v]!=16) 
                        {
                            for(int i=0;i<S;i++) 
                            {
                                pos2=i*Screen.width;
                                for(int j=0;j<S;j++) 
                                {
                                    buf[pos0+pos2]=(byte)c;
                                    pos2++;
                                }
                            }
               		    }                                
                        pos0+=S;
                    }
                    // After five blocks pos0 moved 5*S right; this returns to the glyph's left
                    // edge and goes down S rows.
                    pos0=pos0+Screen.width*S-S*5;
                    // 297 is the strip width, so this reaches the same glyph one row lower.
                    iC+=297;//line
                }
    	  	}
            // S=3 gives 16 pixels per character, S=1 gives 6.
            pos+=5*S+1;            
            // Reset so the next character searches forder from the start.
            iC=0;
	    }
    }
   
    /**
     * Resolves url against the page's URL and shows it in the target "blank"; a malformed url does
     * nothing.
     */
    public void openHtml(String url) 
    {
       URL link = null;
       AppletContext context=getAppletContext();
       
       try{link = new URL(getDocumentBase(),url);}
       catch (MalformedURLException e) {}
       if (link != null)
       context.showDocument(link,"blank");
    }
    /**
     * Reads text page NFile into Texte, one entry per line, and pulls out links written as L,
     * target, L, visible text, E. The Ls and the target are cut from the stored line, and the
     * link's line and column span are kept for update's hit boxes. Each call resets nLinks and the
     * link arrays, so only the last page read has links.
     */
    private void readTxt(int NFile) 
    {
       String newL;
       boolean uit=false;
       InputStream texte = null;
       int ct=0,textEnd;
       nLinks=0;

       Llines= new int[255];
       Lhpos= new int[255];
       Lepos= new int[255];
       Lurls= new String[255];
       try
       {
          // If opening fails texte stays null; the read then throws NullPointerException, which
          // ends the page there.
          texte = new URL(getDocumentBase(),files[NFile]).openStream();
       }
       catch (Exception e) {}
       
       DataInputStream dis = new DataInputStream(texte);
       String line = null;
       char l;
       // Stops at end of file, on a read error, or when Texte is full.
       for (int lineNo=0;!uit&&lineNo<Texte.length;)
       {
          try 
          {
             if ((line= dis.readLine()) == null) uit=true; 
          } 
      	  catch (IOException e){uit=true;}
          catch(NullPointerException e){uit=true;}
          if (!uit)
          {
             // line.length() is re-read each pass, so after a link is cut out the scan goes on in
             // the shorter line and finds further links on it.
             for (ct=0;ct<line.length();ct++)
             {
              l=line.charAt(ct);
              int linkStart=ct;
              // Only an L followed by a closing L and then an E starts a link.
              int cl=line.indexOf('L',ct+1);
              if ((l=='L')&&(cl>0)&&(line.indexOf('E',cl)>0)) 
              {
                char[] urlChars= new char[255];
                char ll=' ';
                int LinkSize=0;
                // Copies characters up to the second L into urlChars as the target.
                while (ll!='L'){
                  ct++;
                  ll=line.charAt(ct);
                  if (ll!='L') urlChars[LinkSize++]=ll;  
                } // link name stored in Lurls[nLinks]                           

                textEnd=ct;
                ll=' ';
                // Finds the E ending the visible text; textEnd is its index in the unchanged line.
                while (ll!='E')
                {
                  textEnd++;
                  ll=line.charAt(textEnd);
                }       
                Lurls[nLinks]=new String(urlChars,0,LinkSize);
                Llines[nLinks]=lineNo;
// now the hyperlink's start and end positions             
                if (linkStart==0) Lhpos[nLinks]=0;
                  else
                Lhpos[nLinks]=linkStart-1;

                // Example: "LabcLtextE" has ct=4 and textEnd=9, so Lurls is "abc", Lhpos 0, Lepos
                // 5, and the stored line becomes "textE".
                if (linkStart==0) Lepos[nLinks]=textEnd-ct;
                  else
                Lepos[nLinks]=textEnd-ct+linkStart-1;

                // Drops the L and the character before it: "xAL" at linkStart=2 keeps only "x".
                if (linkStart>0) newL = line.substring(0,linkStart-1);
                  else
                newL = "";
                nLinks++;
                newL += line.substring(ct+1);
                line = newL;
                // Goes on after the link's E in the shortened line.
                ct=Lepos[nLinks-1]-1;
              }
             }
             // Texte holds 200 lines, so longer files show their first 200.
             Texte[lineNo]=line;
             lineNo++;
          }
          // Set on every pass, so TexteLines is right even when reading stops early.
          TexteLines=lineNo;
       }
       // texte is null when opening failed, hence the NullPointerException catch.
       try{texte.close();}
       catch(IOException e) {}
       catch(NullPointerException e) {}
    }
  
    /**
     * Allocates the buffers, builds the palette and frame image, loads font, logo, pictures and
     * text, and sets up the view and particles; update relies on all of these.
     */
    public void init() 
    {
       this.addMouseListener(this);
// buffers
       buf=new byte[Screen.width*Screen.height];
       // Scratch space shared by every picture load; 160000 covers both 180x180 and 297x5.
       loadbuf=new int[160000];
       im00=new byte[32400];
       im01=new byte[32400];
       im02=new byte[32400];
       im03=new byte[32400];

       im04=new byte[32400];
       font=new byte[297*5];
       logo=new byte[82*76];
       noisebuf=new byte[Screen.width*Screen.height];
       overPict=new boolean[5];
       greypal=new byte[256];
       // Palette: 0 to 15 black, 16 to 79 a ramp 0, 4, ..., 252, 80 to 255 white; adding 20 to any
       // grey above 59 turns it white.
       for(int i=0;i<16;i++) 
            greypal[i]=0;
       for(int i=16;i<80;i++) 
            greypal[i]=(byte)((i-16)<<2);
       for(int i=80;i<256;i++) 
            greypal[i]=(byte)(255);
       // The same array for red, green and blue makes every entry grey.
       icm=new IndexColorModel(8,256,greypal,greypal,greypal);
       Bufms=new MemoryImageSource(Screen.width,Screen.height,icm,buf,0,Screen.width);
       // Together these let each newPixels resend the whole of buf.
       Bufms.setAnimated(true);
       Bufms.setFullBufferUpdates(true);
       Buffer=createImage(Bufms);
// the font
       loadImageGray(loadbuf,297,5, "font.gif",font);
// the logo
       loadImageGray(loadbuf,82,76, "logo.gif",logo);
// 5 slideshow picts (woow)
       String[] allnames=new String[5];
       int[] used=new int[5];        
       // Picks five different numbers from 1 to 13: 14*random gives 0 to 13, 0 is rejected, and
       // numbers already in used are drawn again.
       for (int t=0;t<5;t++) 
       {
           int pictNo=0;
           boolean exist=false;
           while(!exist)
           {
             pictNo=(int)(14*Math.random());        
             boolean gevonden=false;
             for (int sc=0;sc<t;sc++) 
             {
                if (pictNo==used[sc]) gevonden=true;
             }
             exist=!gevonden;
    	     if ((pictNo<=0)||(pictNo>14)) exist=false;
    	   }          
    	   used[t]=pictNo;
    	   allnames[t]=String.valueOf(pictNo);
    	   // Pads to two digits, so 7 becomes "07.jpg".
    	   if (pictNo<10) allnames[t]="0"+allnames[t];
    	   allnames[t]+=".jpg";      
    	 }
       loadImageGray(loadbuf,180,180, allnames[0], im00);
       loadImageGray(loadbuf,180,180, allnames[1], im01);        
       loadImageGray(loadbuf,180,180, allnames[2], im02);        
       loadImageGray(loadbuf,180,180, allnames[3], im03);        
       loadImageGray(loadbuf,180,180, allnames[4], im04); 
// noise
       for (int t=0;t<(Screen.width*Screen.height);t++)
        {noisebuf[t]=(byte)(16*Math.random());}       
// 3d stuff init
       this.enableEvents(MouseEvent.MOUSE_MOVED);        
       view=new camera();
       view.Position.v1=0;
       view.Position.v2=0;
       view.Position.v3=-35;
       
       view.Rotation.v1=0;
       view.Rotation.v2=0;
       view.Rotation.v3=0;
        
       // update sets FOV again before each render.
       view.FOV=90;
       view.Roll=0;



       // This one object is drawn three times per frame with different rotation, colour, FOV and
       // offset.
       logo_=new logo(new vector(0,0,150),30,Screen);
       rotated=new vector[nPart];
       Ppos=new vector[nPart];
// particles
       for (int t=0;t<nPart;t++) 
       {
            rotated[t]=new vector();
            Ppos[t]=new vector();
            // Particles start anywhere in a cube 360 units wide centred on the origin.
            Ppos[t].v1=randB(-180,180);
            Ppos[t].v2=randB(-180,180);
            Ppos[t].v3=randB(-180,180);
       }
// menu pages
       Texte=new String[200];        
       // Each call replaces the previous page, so page 0 stays loaded, matching oldmOpt and
       // mOption starting at 0.
       readTxt(1);readTxt(2);readTxt(3);readTxt(4);readTxt(0);
    }
    public void start() 
    {
       // Only one thread runs; after stop clears animator, the next start makes a new one.
       if (animator == null) 
       {
          // The thread runs run(), the repaint loop, until stop().
          animator = new Thread(this);
          animator.start();
       }
    }
    /**
     * Clearing animator is what ends run's loop.
     */
    public void stop() {animator = null;}   
    public void run() 
    {
      // Runs until stop() clears animator.
      while (animator != null)
      {
          // No delay between calls.
          repaint();            
      }
    }
    /**
     * Uses update's path, so a full frame is drawn without first clearing the component.
     */
    public void paint(Graphics g) 
    {update(g);}
//#####3D$STUFF####################################
    public void render(camera cam,int ofx,int ofy,byte[] buf)
    {
        // Projects and draws every face of logo_ into buf. Each vertex goes through the object's
        // Transform plus Position, then cam.Transform minus cam.Position, then a divide by v3
        // scaled by FOV and centred at the screen middle plus (ofx, ofy). Both matrices are
        // rebuilt here because update changes Rotation between renders.
        cam.Transform.CalcTransform(cam.Rotation);
        logo_.Transform.CalcTransform(logo_.Rotation);
        for(int curF=0; curF < logo_.NFaces; curF++)
        {
            logo_.nface=curF;
            boolean ok=true;
            for(int v=0; (v < logo_.fl[curF].NVertex)&&ok; v++)
            {
                logo_.fl[curF].vl[v].t.VxM(logo_.fl[curF].vl[v].o, logo_.Transform);
                logo_.fl[curF].vl[v].t.v1+=logo_.Position.v1;
                logo_.fl[curF].vl[v].t.v2+=logo_.Position.v2;
                logo_.fl[curF].vl[v].t.v3+=logo_.Position.v3;
                
                logo_.fl[curF].vl[v].p.VxM(logo_.fl[curF].vl[v].t, cam.Transform);
                
                logo_.fl[curF].vl[v].t.v1=logo_.fl[curF].vl[v].p.v1-cam.Position.v1;
                logo_.fl[curF].vl[v].t.v2=logo_.fl[curF].vl[v].p.v2-cam.Position.v2;
                logo_.fl[curF].vl[v].t.v3=logo_.fl[curF].vl[v].p.v3-cam.Position.v3;
                
                if(logo_.fl[curF].vl[v].t.v3 > 0)
                {
                    // Example: FOV 90, v1 10, v3 100, ofx 200 gives 9 + 320 + 200 = 529.
                    logo_.fl[curF].vl[v].p.v1 = cam.FOV*logo_.fl[curF].vl[v].t.v1/logo_.fl[curF].vl[v].t.v3 + Screen.width/2+ofx;
                    logo_.fl[curF].vl[v].p.v2 = cam.FOV*logo_.fl[curF].vl[v].t.v2/logo_.fl[curF].vl[v].t.v3 + Screen.height/2+ofy;
                }
                else
                {
                    // Also ends the vertex loop, so a face with any vertex at v3 0 or below is
                    // skipped and never divided.
                    ok = false;
                }
            }
            if(ok) {logo_.drawFace(logo_.fl[curF],buf);}
        }
    }   
  
// paint our pict funct
    private void drawPict(int x,int y,byte[] From,boolean invert)
    {       
        // Copies a 180x180 picture with its top-left at (x,y); inverted, value v becomes 96-v, so
        // 16 (black) turns 80 (white) and 79 turns 17.
        int pos3,posi;           
        posi=0;
        for (int yy=0;yy<180;yy++)
        {
            pos3=(yy+y)*Screen.width+x;
            if (!invert) 
                for (int xx=0;xx<180;xx++)                  
                    buf[pos3++]=From[posi++];
            else
            {
                for (int xx=0;xx<180;xx++) 
                {
                    buf[pos3++]=(byte)(96-From[posi++]);   
                }
            }
        }   
    }
// rotate our particles
    private void rotateParticles(double xangle,double yangle,double zangle) 
    {
        // Three rotations in turn: the first reads Ppos, the next two rewrite rotated in place,
        // which works because n, l and m hold the old values first.
        double n,l,m;
// around the Y-axis:
        double sinbeta=Math.sin(xangle);
        double cosbeta=Math.cos(xangle);
      
        for(int i=0; i<nPart; i++) 
        {
            n=Ppos[i].v1;
            l=Ppos[i].v2;
            m=Ppos[i].v3;
    
            rotated[i].v1=n*cosbeta+m*sinbeta;
            rotated[i].v2=l;
            rotated[i].v3=-n*sinbeta+m*cosbeta;
        }
// around the X-axis     
        sinbeta=Math.sin(yangle);
        cosbeta=Math.cos(yangle);
        for(int i=0; i<nPart; i++) 
        {        
            n=rotated[i].v1;
            l=rotated[i].v2;
            m=rotated[i].v3;
        
            rotated[i].v1=n;
            rotated[i].v2=l*cosbeta+m*sinbeta;
            rotated[i].v3=-l*sinbeta+m*cosbeta;
        }
// around the Z-axis
        sinbeta=Math.sin(zangle);
        cosbeta=Math.cos(zangle);
      
        for(int i=0; i<nPart; i++) 
        {     
            n=rotated[i].v1;
            l=rotated[i].v2;
            m=rotated[i].v3;
        
            rotated[i].v1=n*cosbeta+l*sinbeta;
            rotated[i].v2=-n*sinbeta+l*cosbeta;
            rotated[i].v3=m;
        }
    }    
    
// ************************************************   
// ************ M A I N p r o c (UPDATE)***********   
// ************************************************   
    public void update(Graphics g) 
    {

        // Clears buf to 79, near white, and draws one frame. Draw order sets the layers: the first
        // render is covered by the pictures, and the last two come after the noise, so they are
        // not darkened by it.
        int yL;
        int pos1,pos3;
        byte b; 
// clear screen
        for(int i=0;i<(Screen.height*Screen.width);i++) buf[i]=79;         
               
        // The hit boxes below match the 180-pixel squares drawPict draws.
        for (int n=0;n<5;n++)  overPict[n]=false;
//***nav**
          if ((my>=5)&&(my<185)) 
          {
            if ((mx>=35)&&(mx<215)) overPict[0]=true;
            if ((mx>=230)&&(mx<410)) overPict[1]=true;
            if ((mx>=425)&&(mx<605)) overPict[2]=true;
          }
          if ((my>=215)&&(my<395)) 
          {
            if ((mx>=35)&&(mx<215)) overPict[3]=true;
            if ((mx>=230)&&(mx<410)) overPict[4]=true;
          }
// logo
        view.FOV=90;
        logo_.Rotation.v1=angle/2.0;
        logo_.Rotation.v2=angle/4.0;
        logo_.Rotation.v3=angle;
        logo_.Color=-15;
        // ofx 200 and ofy -150 place this copy up and to the right of centre.
        render(view,200,-150,buf);
// picts 1-5        
        drawPict(35,5,im00,overPict[0]);
        drawPict(230,5,im01,overPict[1]);
        drawPict(425,5,im02,overPict[2]);
        drawPict(35,215,im03,overPict[3]);
        drawPict(230,215,im04,overPict[4]);             
// particles
        rotateParticles(angle/16.0,angle/12.0,angle/8.0);
        for(int curP=0;curP<nPart;curP++) 
        {
            // Fixed scale 396 and depth offset 220, around the mouse: a particle at (0,0,0) lands
            // at (mx-38, my-41).
            int ox= (int)(396*(rotated[curP].v1)/(rotated[curP].v3+220.0)+mx)-38;
            int oy= (int)(396*(rotated[curP].v2)/(rotated[curP].v3+220.0)+my)-41;
            
            for (int yy=0;yy<76;yy++)
                if ((yy+oy>0)&&(yy+oy<Screen.height)) 
                {
                    // Rows and columns outside the frame are skipped; pos3 still moves for skipped
                    // columns so it stays in line with xx.
                    pos3=(yy+oy)*Screen.width+ox;
                    for (int xx=0;xx<82;xx++) 
                        if ((xx+ox>0)&&(xx+ox<Screen.width)) 
                        {
                            b=logo[yy*82+xx];
                            // 80-b makes dark logo pixels large: value 16 gives 64 and darkens by
                            // 64>>3=8, while values 48 and up give 32 or less and change nothing.
                            b=(byte)(80-b);
                            if(b>32) 
                            {
                                b=(byte)(buf[pos3]-(b>>3));
                                // Clamps darkened pixels at the palette's black, 16.
                                if(b<16) b=16;
                                buf[pos3]=b;
                            }
                            pos3++;
                        }
                        else
                            pos3++;
                }
        }
// noise
        yL=0;     
        for(int y=0; y < Screen.height; y++,yL+=Screen.width) 
        {
            // pos3 starts at 0 to 398 and indexes noisebuf on its own, so every row reads from its
            // first 1038 values.
            pos3=(int)(399*Math.random());
            pos1=yL; 

            for(int x=0; x < Screen.width; x++) 
            {
                // Greys from 16 to 30 can drop below 16, which the palette shows as black.
                buf[pos1]-=noisebuf[pos3];
                pos1++;
                pos3++;   
            }
        }  
// logo2
        view.FOV=300;
        logo_.Rotation.v1=angle/4.0;
        logo_.Rotation.v2=angle;
        logo_.Rotation.v3=angle/2.0;
        logo_.Color=25;
        render(view,-50,0,buf);
// logo3(moving)
        view.FOV=180;           
        logo_.Rotation.v1=angle;
        logo_.Rotation.v2=angle/2.0;
        logo_.Rotation.v3=angle/4.0;
        logo_.Color=20;
        render(view,150,200,buf);
// icons
        if(overPict[0]) 
        {
            // mclick stays true from press to release, so the page is set on every frame the
            // button is held; each caption is drawn twice offset in black as a shadow, then in 79.
            if(mclick) mOption=0;
            drawString("news",58,191,3,0);
            drawString("news",56,189,3,0);
            drawString("news",57,190,3,79);
        }
        if(overPict[1]) 
        {
            if(mclick) mOption=1;
            drawString("members",266,191,3,0);
            drawString("members",264,189,3,0);
            drawString("members",265,190,3,79);
        }
        if(overPict[2]) 
        {
            if(mclick) mOption=2;
            drawString("prods",441,191,3,0);
            drawString("prods",439,189,3,0);
            drawString("prods",440,190,3,79);
        }

        if(overPict[3]) 
        {
            if(mclick) mOption=3;
            drawString("greets",58,191,3,0);
            drawString("greets",56,189,3,0);
            drawString("greets",57,190,3,79);
        }
        if(overPict[4]) 
        {
            if(mclick) mOption=4;
            drawString("links",266,191,3,0);
            drawString("links",264,189,3,0);
            drawString("links",265,190,3,79);
        }

        // Reloading only on change keeps readTxt out of most frames; startLine goes back to the
        // top of the new page.
        if (oldmOpt!=mOption) 
        {
            readTxt(mOption);
            oldmOpt=mOption;
            startLine=0;
        }
// draw text
        for (int yy=215;yy<395;yy++)         
            for (int xx=410;xx<605;xx++) 
                buf[yy*Screen.width+xx]+=20;
// maxlines per page=~20.

        int txtLineHeight=8;
        // The panel behind the text was first raised by 20. iBarEnd records a hovered arrow: 1 for
        // the top one, 2 for the bottom one.
        int iBarEnd=0;
        // Up to 20 lines fit; longer pages show 20 from startLine with arrows at the right edge.
        if (TexteLines<21) 
        {
           for (int t=0;t<TexteLines;t++)
             drawString(Texte[t],420,225+t*txtLineHeight,1,16);
        } 
        else 
        {
// scrollbar
           for (int t=startLine;t<startLine+20;t++)
                  drawString(Texte[t],420,225+(t-startLine)*txtLineHeight,1,16);        
             if ((mx>=620)&&(mx<630)&&(my>=215)&&(my<225)) 
             {
                   drawString("]",617,212,3,16);
                   iBarEnd=1;
             } 
             else 
                drawString("]",620,215,2,16);
                  
           if ((mx>=620)&&(mx<630)&&(my>=375)&&(my<385)) 
           {
               drawString("[",617,372,3,16);
               iBarEnd=2;
           } 
           else  
               drawString("[",620,375,2,16);
        }
// scroll up/down on mouse click
        
        if ((mclick)&&(iBarEnd!=0)) 
        {
                // A held button scrolls one line per frame; startLine stays within 0 to
                // TexteLines-20.
                if (iBarEnd==1) 
                {
                    if (startLine>0) startLine--;
                } 
                else 
                {
                    if (startLine<(TexteLines-20)) startLine++;
                }
        }

// links
        int LLine,LH,LS,LE;
        for (int l=0;l<nLinks;l++) 
        {
            // Example: Llines 2, Lhpos 3, Lepos 8 gives y 239 to 246 and x 438 to 468, before the
            // scroll shift.
            LLine=Llines[l]*txtLineHeight+223;//start..
            LH=Llines[l]*txtLineHeight+223+7;
            LS=Lhpos[l]*6+420;
            LE=Lepos[l]*6+420;
            if (TexteLines>=21) 
            {        
                LLine-=(startLine*txtLineHeight);
                LH-=startLine*txtLineHeight;
            }
            // LLine>=223 and LH<=390 hide boxes of links scrolled out of the panel.
            if ((mx>LS)&&(mx<LE)&&(my>LLine)&&(my<LH)&&(LLine>=223)&&(LH<=390))
            {
               // Underlines the link in black along row LH.
               for (int t=LS+3;t<LE-3;t++) buf[LH*Screen.width+t]=16;
               // Clearing mclick opens the page once per press.
               if (mclick) {openHtml(Lurls[l]);mclick=false;}
            }
        }
// show the buffer on screen
        Bufms.newPixels();
        g.drawImage(Buffer,0,0,this);
             
        // Rotations use fractions of angle, from angle itself down to angle/16 for the particles.
        angle+=0.3;
    }

    /**
     * Only MOUSE_MOVED events update mx and my.
     */
    public void processMouseMotionEvent(MouseEvent e) 
    {
        if (e.getID() == MouseEvent.MOUSE_MOVED) 
        {
            mx = e.getX();
            my = e.getY();
        }
    }
    public void mouseClicked(MouseEvent e) {}
    /**
     * A press counts only while the pointer is inside; mclick stays set until release or a link
     * click.
     */
    public void mousePressed(MouseEvent e) 
    {
        if (inside) mclick= true;
    }

    public void mouseEntered(MouseEvent e) 
    {inside= true;}

    public void mouseExited(MouseEvent e) 
    {inside = false;}

    public void mouseReleased(MouseEvent e) 
    {mclick= false;}
}
